package unnamed

/** The funding tab's header entries; they open and report as the overview's do ([BalanceTracker]). */
object TitleHelper {

    fun bind(binding: EntranceBinding, onClick: (String) -> Unit) {
        BalanceTracker.bindEntries(
            binding.viewDepositEntry,
            binding.viewWithdrawEntry,
            binding.viewTransitionEntry,
            binding.viewConvertEntry,
            onClick
        )
    }
}
