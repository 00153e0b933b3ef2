package com.velmevo.xyaq.gyxfschool.model;

/**
 * A broadcast list entry (the broadcast screen keeps lists of them).
 */
public class SchoolVO {
}
