package me.DorleTo.ParrotAnnouncer.tpl;

// Dialogs override LegacyDialog.placeholders() to fill in their own values
public class Placeholders {

    public String apply(String text){
        return Tools.c(text);
    }
}
