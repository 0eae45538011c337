package com.talvalor.office.entity;

/**
 * A colleague circle group id.
 */
public class ColleagueGroupIdEntity {
}
