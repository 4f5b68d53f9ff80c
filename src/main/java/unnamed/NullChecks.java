package unnamed;

/**
 * 参数与返回值的非空检查。
 */
public final class NullChecks {

    private NullChecks() {
    }

    public static void checkParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + paramName);
        }
    }

    public static void checkExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
