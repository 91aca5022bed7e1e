package cn.com.torrovo.page.msg.activity.customerService
