// Stand-in for Minecraft's Entity.
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public abstract class class_1297 {
    public int field_6012;
    public float field_6017;
    private final class_1299<?> type;
    class_1937 world;
    private class_243 field_22467 = class_243.field_1353, motion = class_243.field_1353;
    private float field_6031, field_5965;
    private boolean removed;

    protected class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
    }

    public class_1299<?> method_5864() {
        return type;
    }

    public class_1937 method_37908() {
        return world;
    }

    public MinecraftServer method_5682() {
        return world instanceof class_3218 serverWorld ? serverWorld.method_8503() : null;
    }

    public void method_5773() {
    }

    /**
     * Always false with no effect here, unlike Minecraft's Entity.
     */
    public boolean method_5643(class_1282 source, float amount) {
        return false;
    }

    public void method_31472() {
        removed = true;
    }

    public boolean method_31481() {
        return removed;
    }

    public class_243 method_19538() {
        return field_22467;
    }

    public double method_23317() {
        return field_22467.field_1352;
    }

    public double method_23318() {
        return field_22467.field_1351;
    }

    public double method_23321() {
        return field_22467.field_1350;
    }

    public int method_31477() {
        return (int) Math.floor(method_23317());
    }

    public int method_31478() {
        return (int) Math.floor(method_23318());
    }

    public int method_31479() {
        return (int) Math.floor(method_23321());
    }

    public class_2338 method_24515() {
        return new class_2338(method_31477(), method_31478(), method_31479());
    }

    /**
     * A fixed 1.62 up for every entity here; Minecraft adds each entity's own eye height.
     */
    public class_243 method_33571() {
        return field_22467.method_1031(0, 1.62, 0);
    }

    public double method_5649(double x, double y, double z) {
        double dx = method_23317() - x, dy = method_23318() - y, dz = method_23321() - z;
        return dx * dx + dy * dy + dz * dz;
    }

    public double method_5858(class_1297 other) {
        return method_5649(other.method_23317(), other.method_23318(), other.method_23321());
    }

    public class_243 method_5828(float tickDelta) {
        // The tick fraction is ignored; Minecraft's Entity blends previous and current angles by
        // it.
        double pitch = field_5965 * Math.PI / 180.0, yaw = -field_6031 * Math.PI / 180.0;
        return new class_243(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public void method_5814(double x, double y, double z) {
        field_22467 = new class_243(x, y, z);
    }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        field_6031 = yaw;
        field_5965 = pitch;
    }

    public float method_36454() {
        return field_6031;
    }

    public float method_36455() {
        return field_5965;
    }

    public void method_36456(float yaw) {
        field_6031 = yaw;
    }

    public void method_5847(float headYaw) {
    }

    public void method_5636(float bodyYaw) {
    }

    public class_243 method_18798() {
        return motion;
    }

    public void method_18799(class_243 velocity) {
        motion = velocity;
    }

    public class_2487 method_5647(class_2487 nbt) {
        // Only subclass data is saved; Minecraft's Entity also saves position, motion and
        // rotation.
        method_5652(nbt);
        return nbt;
    }

    public void method_5651(class_2487 nbt) {
        method_5749(nbt);
    }

    protected void method_5652(class_2487 nbt) {
    }

    protected void method_5749(class_2487 nbt) {
    }
}
