package app.ui.window;

public abstract class ToolbarLambdas {
    /**
     * Built once when the class loads, so every use shares this instance.
     */
    public static final e0.b_2 contentLambda;

    static {
        LambdaHolder lambdaHolder = LambdaHolder.TOOLBAR;
        contentLambda = new e0.b_2(-1131826196, lambdaHolder, false);
    }
}
