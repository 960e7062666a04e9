/*
 * Fixed pairs of ARGB colours, main then dark shade, one pair per named theme.
 */
package io.lorrerel.common;

/**
 * Material colour sets for the agreement themes: each holds the main colour first, then its darker
 * shade, as ARGB ints.
 */
public enum LorreRelPalette {
    MATERIAL_RED(0xFFF44336, 0xFFD32F2F),
    MATERIAL_BLUE(0xFF2196F3, 0xFF1976D2),
    MATERIAL_CYAN(0xFF00BCD4, 0xFF0097A7),
    MATERIAL_ORANGE(0xFFFF9800, 0xFFF57C00),
    MATERIAL_PURPLE(0xFF9C27B0, 0xFF7B1FA2),
    MATERIAL_DARKBLUE(0xFF3F51B5, 0xFF303F9F),
    MATERIAL_YELLOW(0xFFFFC107, 0xFFFFA000),
    MATERIAL_GRAPE(0xFF673AB7, 0xFF512DA8),
    MATERIAL_GRAY(0xFF607D8B, 0xFF455A64),
    MATERIAL_GREEN(0xFF4CAF50, 0xFF388E3C),
    MATERIAL_PEACH(0xFFFF8A65, 0xFFF4511E);

    private final int[] colors;

    LorreRelPalette(int... colors) {
        this.colors = colors;
    }

    public int[] get() {
        // A copy is returned, so a caller that changes the array cannot alter the shared constant.
        return colors.clone();
    }
}
