package unnamed

/** The newsletter list's adapter under the name the newsletter page uses. */
typealias NewsletterAdapter = NewsLetterItemAdapter
