package unnamed

/** The live player's binding under the name NewLivingPlayerActivityMain bounds its binding by. */
typealias LiveActivityBinding = LivingPlayerBinding
