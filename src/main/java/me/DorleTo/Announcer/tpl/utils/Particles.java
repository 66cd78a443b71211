package me.DorleTo.Announcer.tpl.utils;

public class Particles{

}
