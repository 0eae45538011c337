package com.talvalor.office.beans;

public class CustromerFollowCommentBean {
}
