package functional;

import lambda.FunctionBase;

/**
 * Declares no method; only the result type R reaches FunctionBase.
 */
public interface Function4<P1, P2, P3, P4, R> extends FunctionBase<R> {

}
