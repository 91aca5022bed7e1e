package cn.com.torrovo.data.depositcoupon

/** The deposit methods' answer (a method list under data.obj) under the name the deposit screen uses. */
typealias PayMethodObj = DepositMethodData
