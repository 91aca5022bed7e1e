/*
 * Concrete contact-us screen; it inherits all of its behaviour unchanged from
 * ContactUsActivityMain.
 */
package cn.com.torrovo.page.msg.activity.customerService.support

class ContactUsActivity : ContactUsActivityMain()
