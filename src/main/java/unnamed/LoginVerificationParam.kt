/*
 * Carries a second verification step's inputs as one Serializable value: contact details, type
 * codes defaulting to -1 or 0, optional withdrawal data and a list of required options. Every
 * property is a mutable var with a default, so an instance can start empty and be filled in stage
 * by stage; Java serialization also needs withdrawalData and the list to be serializable.
 */
package unnamed

import cn.com.torrovo.page.WithdrawalBundleBean
import java.io.Serializable

/**
 * 二次验证参数
 */
data class LoginVerificationParam(
    var email:String? = null ,
    var userPassword: String? = null,
    var mobile:String? = null,
    var countryCode:String? = null,
    var areaCode: String? = null,
    var handleType: Int = -1,
    var nextType:Int = -1,
    var countryName: String? = null,//国家名
    var sendType:String = "1",
    var sourceType:Int = 0,
    var sourceState: String? = null,
    var withdrawalType :Int = 0,
    var withdrawalData: WithdrawalBundleBean? = null, //取款参数
    var requestSend: Boolean = false,
    var needAuthOptList:List<String>? = null
):Serializable{
    override fun toString(): String {
        // Output starts with LoginVeriParam rather than the class name, and lists every
        // constructor property in declaration order.
        return "LoginVeriParam(" +
                "email=$email, " +
                "userPassword=$userPassword, " +
                "mobile=$mobile," +
                " countryCode=$countryCode, " +
                "areaCode=$areaCode, " +
                "handleType=$handleType, " +
                "nextType=$nextType, " +
                "countryName=$countryName," +
                " sendType=$sendType, " +
                "sourceType=$sourceType, " +
                "sourceState=$sourceState, " +
                "withdrawalType=$withdrawalType, " +
                "withdrawalData=$withdrawalData, " +
                "requestSend=$requestSend" +
                ", needAuthOptList=$needAuthOptList)"
    }
}
