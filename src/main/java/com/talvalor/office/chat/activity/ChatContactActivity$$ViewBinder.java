package com.talvalor.office.chat.activity;

import com.talvalor.office.activity.my.manager.SelectContactsActivity$$ViewBinder;

public class ChatContactActivity$$ViewBinder<T extends ChatContactActivity> extends SelectContactsActivity$$ViewBinder<T> {
}
