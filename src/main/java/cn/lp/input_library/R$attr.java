/*
 * Holds integer identifiers for the custom attributes of the input widgets. R$styleable builds its
 * arrays from these fields, so changing a value here changes which attribute each styleable slot
 * reads.
 */
package cn.lp.input_library;

/**
 * The private constructor blocks instances, so only the static fields are used.
 */
public final class R$attr {
    private R$attr() {
    }

    /**
     * The fields run in alphabetical order, which matches the order R$styleable lists them in.
     */
    public static int borderRadius = 2130969286;
    public static int circleColor = 2130969440;
    public static int circleRadius = 2130969442;
    public static int conceal = 2130969655;
    public static int count = 2130969712;
    public static int employFillColor = 2130969828;
    public static int employLColor = 2130969829;
    public static int employLineWidth = 2130969830;
    public static int fillColor = 2130969942;
    public static int focusFillColor = 2130969984;
    public static int focusLColor = 2130969985;
    public static int focusLineWidth = 2130969986;
    public static int height = 2130970046;
    public static int intervalWidth = 2130970441;
    public static int isContinuous = 2130970443;
    public static int isContinuousChar = 2130970444;
    public static int isContinuousRepeatChar = 2130970445;
    public static int isInvokingKeyboard = 2130970447;
    /**
     * isShuffleKeyValue and the four key-prefixed fields below make up the NumberKeyboardView
     * array, and the rest belong to BorderPWEditText.
     */
    public static int isShuffleKeyValue = 2130970455;
    public static int keyBgroundColor = 2130970504;
    public static int keyDeleteDrawable = 2130970505;
    public static int keyEmptyValue = 2130970506;
    public static int keyXmlLayout = 2130970508;
    public static int lineColor = 2130970665;
    public static int lineWidth = 2130970668;
    public static int replaceDrawable = 2130971014;
    public static int replaceString = 2130971015;
    public static int textColor = 2130971650;
    public static int textSize = 2130971685;
    public static int width = 2130972027;
}
