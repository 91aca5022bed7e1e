/*
 * Concrete contact-us screen binding the generic base to ContactUsBinding and ContactUsViewModel.
 */
package cn.com.torrovo.page.customerservice.support

import unnamed.ContactUsBinding

class ContactUsActivity : ContactUsActivityMain<ContactUsBinding,ContactUsViewModel>()
