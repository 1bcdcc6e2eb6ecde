/*
 * Message keys used by the table code.
 */
package com.torbedex.components.customtable.ecside.core;

public class MessagesConstants {
    public static final String TABLE_IMAGE_PATH = "table.imagePath";
    /**
     * Ends with a dot because it is a prefix; the full key is this string followed by a further
     * segment.
     */
    public static final String COLUMN_FORMAT = "column.format.";
    public static final String COLUMN_HEADERCELL_TOOLTIP_SORT = "column.headercell.tooltip.sort";
}
