// Stand-in for DivKit's indicator error (not served): thrown for an indicator shape with no renderer.
package errors;

public class UnsupportedShapeException extends RuntimeException {
}
