// Stand-in for Minecraft's Blocks: the blocks that the mod names, and one log, leaves and a flower for the tags.
package net.minecraft;

public class class_2246 {
    public static final class_2248
            field_9987 = b(), field_9992 = b(), field_10013 = b(), field_10021 = b(), field_10033 = b(),
            field_10080 = b(), field_10085 = b(), field_10090 = b(), field_10112 = b(),
            field_10114 = b(), field_10115 = b(), field_10124 = b(), field_10161 = b(),
            field_10164 = b(), field_10175 = b(), field_10182 = b(), field_10212 = b(),
            field_10213 = b(), field_10214 = b(), field_10219 = b(), field_10286 = b(),
            field_10313 = b(), field_10340 = b(), field_10382 = b(), field_10418 = b(),
            field_10431 = b(), field_10442 = b(), field_10445 = b(), field_10449 = b(),
            field_10471 = b(), field_10474 = b(), field_10479 = b(), field_10503 = b(),
            field_10505 = b(), field_10508 = b(), field_10515 = b(), field_10528 = b(),
            field_10540 = b(), field_10541 = b(), field_10566 = b(), field_10571 = b(),
            field_22090 = b(), field_22091 = b(), field_22109 = b(), field_22111 = b(),
            field_22112 = b(), field_22113 = b(), field_22114 = b(), field_22115 = b(),
            field_22116 = b(), field_22117 = b(), field_22118 = b(), field_22119 = b(),
            field_22120 = b(), field_22121 = b(), field_22123 = b(), field_22124 = b(),
            field_22125 = b(), field_22503 = b(), field_22504 = b(), field_22505 = b(),
            field_22506 = b(), field_23077 = b(), field_23078 = b(), field_23079 = b(),
            field_23151 = b(), field_23869 = b(), field_27120 = b(), field_27165 = b(),
            field_28888 = b(), field_29026 = b(), field_29027 = b(), field_29028 = b(),
            field_29029 = b(), field_29030 = b(), field_29032 = b(), field_29219 = b(),
            field_29220 = b(), field_29221 = b();

    /**
     * Each block here is bare and unregistered, with no id or properties, while Minecraft
     * registers each block under its id.
     */
    private static class_2248 b() {
        return new class_2248(new class_4970.class_2251());
    }
}
