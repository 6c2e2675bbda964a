/*
 * Holds one ComposableLambda, built once from LambdaHolder.DIALOG, which DialogLayout passes in
 * when creating its content.
 */
package app.ui.window;

public abstract class DialogLambdas {
    public static final androidx.compose.runtime.internal.ComposableLambda contentLambda;

    static {
        LambdaHolder lambdaHolder = LambdaHolder.DIALOG;
        contentLambda = new androidx.compose.runtime.internal.ComposableLambda(210148896, lambdaHolder, false);
    }
}
