package unnamed

/**
 * The pages of the ASIC open-account flow; [value] is the step the server knows them by (the
 * "step" sent to and returned by the account-detail and verification calls).
 */
enum class EmploymentStep(val value: String) {
    STEP_1_1("1-1"),
    STEP_1_2("1-2"),
    STEP_2("2"),
    STEP_3("3"),
    STEP_4("4"),
    STEP_5("5"),
}
