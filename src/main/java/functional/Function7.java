package functional;

import lambda.FunctionBase;

/**
 * Declares no method; only the result type R reaches FunctionBase.
 */
public interface Function7<P1, P2, P3, P4, P5, P6, P7, R> extends FunctionBase<R> {

}
