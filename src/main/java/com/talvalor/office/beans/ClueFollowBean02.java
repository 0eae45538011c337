package com.talvalor.office.beans;

public class ClueFollowBean02 {
}
