/*
 * Default English texts for the pageable GUI's previous, next and search buttons and the search
 * prompt, some with § colour codes; get and toString both return the text, so a constant can be
 * concatenated straight into a string.
 */
package me.DorleTo.ParrotAnnouncer.tpl.translations;

public enum TBase {
    GUI_PAGEABLE_PREVIOUS_TITLE("Previous"),
    GUI_PAGEABLE_PREVIOUS_ACTION("§7Click to go to the previous page"),
    GUI_PAGEABLE_NEXT_TITLE("Next"),
    GUI_PAGEABLE_NEXT_ACTION("§7Click to go to the next page"),
    GUI_PAGEABLE_SEARCH_TITLE("Search"),
    GUI_PAGEABLE_SEARCH_ACTION("§7Click to search"),
    GUI_PAGEABLE_SEARCH_CLOSE_ACTION("§7Click to §cclose §7the search"),
    GUI_PAGEABLE_SEARCH_TYPEIN("§7Type in a search term");

    private String text;

    TBase(String text){
        this.text = text;
    }

    public String get(){
        return text;
    }

    @Override
    public String toString(){
        return text;
    }
}
