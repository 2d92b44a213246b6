/*
 * Static setter placing a Lifeboat into a Lifeboat.ModalFragment's lifeboat field.
 */
package ynab.app.application;

public final class LifeboatInjections {

    public static void injectLifeboat(Lifeboat.ModalFragment target, Lifeboat dependency) {
        target.lifeboat = dependency;
    }
}
