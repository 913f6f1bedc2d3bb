package com.dradevik.skins.superhero.db.enumerations;

/**
 * Kinds of tab a screen can show; switches must cover every constant.
 */
public enum TypeTabEnum {
    //List tab
    LIST,
    //Contacts list tab
    CONTACTS,
    //SingleText page tab
    SINGLEPAGE,
    RSS,
    AUDIO,
    VIDEO,
    IMAGE,
    MAIL
}
