// Stand-in for AndEngine's IModifier (not served by any registry).
package org.andengine.util.modifier;

public interface IModifier<T> {

    float getDuration();

    boolean isFinished();

    void addModifierListener(IModifierListener<T> pModifierListener);

    /**
     * Void here; AndEngine's returns seconds used.
     */
    void onUpdate(float pSecondsElapsed, T pItem);

    interface IModifierListener<T> {

        void onModifierStarted(IModifier<T> pModifier, T pItem);

        void onModifierFinished(IModifier<T> pModifier, T pItem);
    }
}
