/*
 * Declares nothing, keeping CommonDrumsScreen's look plus AdMobScreen's ad call.
 */
package com.cynelix.realdrum;

public class ClassicScreen extends AdMobScreen {
}
