/*
 * Holds one ComposableLambda, built once during class initialization from LambdaHolder.TOOLBAR and
 * shared by every reader of contentLambda.
 */
package app.ui.window;

public abstract class ToolbarLambdas {
    public static final androidx.compose.runtime.internal.ComposableLambda contentLambda;

    static {
        LambdaHolder lambdaHolder = LambdaHolder.TOOLBAR;
        contentLambda = new androidx.compose.runtime.internal.ComposableLambda(-1131826196, lambdaHolder, false);
    }
}
