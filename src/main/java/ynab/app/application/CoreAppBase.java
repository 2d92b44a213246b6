package ynab.app.application;

import J5.c_2;

/**
 * Declares interfaces only, so a concrete subclass must supply all their methods.
 */
public abstract class CoreAppBase implements F5.f_2, c_2.d_2,
        N5.a_2 {
}
