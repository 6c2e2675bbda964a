package app.ui.window;

public abstract class DialogLambdas {
    /**
     * Built once when the class loads, so every use shares this instance.
     */
    public static final e0.b_2 contentLambda;

    static {
        LambdaHolder lambdaHolder = LambdaHolder.DIALOG;
        contentLambda = new e0.b_2(210148896, lambdaHolder, false);
    }
}
