/*
 * Declares a public class in the utilities package with no fields or methods.
 */
package me.DorleTo.ParrotAnnouncer.tpl.utils;

public class Particles{

}
