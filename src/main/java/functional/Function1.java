package functional;

import lambda.FunctionBase;

/**
 * One-argument function; invoke receives p1 and returns an R.
 */
public interface Function1<P1, R> extends FunctionBase<R> {

    R invoke(P1 p1);
}
