/*
 * Declares an empty public class with no fields or methods.
 */
package ai.syrezo.duling.module.skin.view;

public class TabbarItemAttribute {}
