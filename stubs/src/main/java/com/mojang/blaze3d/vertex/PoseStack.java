// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack: a stack of JOML matrices that can describe its top one.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Locale;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Matrix4f());
    }

    public void pushPose() {
        poses.push(new Matrix4f(poses.peek()));
    }

    public void popPose() {
        poses.pop();
    }

    public void translate(double x, double y, double z) {
        translate((float) x, (float) y, (float) z);
    }

    public void translate(float x, float y, float z) {
        poses.peek().translate(x, y, z);
    }

    public void scale(float x, float y, float z) {
        poses.peek().scale(x, y, z);
    }

    public void mulPose(Quaternionf rotation) {
        poses.peek().rotate(rotation);
    }

    public Matrix4f matrix() {
        return poses.peek();
    }

    /** Where the top pose puts the origin, its yaw in degrees and its scale, for a recorded draw. */
    public String describe() {
        Matrix4f m = poses.peek();
        Vector3f t = m.getTranslation(new Vector3f());
        Vector3f s = m.getScale(new Vector3f());
        double yaw = (Math.toDegrees(Math.atan2(m.m20(), m.m00())) + 360.0) % 360.0;
        return String.format(Locale.ROOT, "at (%.2f, %.2f, %.2f) yaw %.1f scale (%.2f, %.2f, %.2f)", t.x, t.y, t.z, yaw, s.x, s.y, s.z);
    }
}
