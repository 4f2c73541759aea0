package client.base.app.util;

/**
 * Pie slice and legend colours, one per slice (charts show at most ten).
 */
public class ChartColors {
    public static final int[] colors = {
            0xFF3F7FE6, 0xFFF26B3A, 0xFF43B86A, 0xFFF2C12E, 0xFF9B59B6,
            0xFF1ABC9C, 0xFFE74C3C, 0xFF34495E, 0xFFFF8FB1, 0xFF8D6E63
    };
}
