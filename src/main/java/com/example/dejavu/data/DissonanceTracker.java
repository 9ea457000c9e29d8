/*
 * Contract for an int dissonance level, implemented on class_1657 by PlayerEntityMixin and reached
 * by casting.
 */
package com.example.dejavu.data;

public interface DissonanceTracker {
    int getDissonance();
    void setDissonance(int level);
    void addDissonance(int amount);
}
