package com.alvitia.mobilescreensharing;

/**
 * Element type of Listofdata's stackList, which nothing fills yet.
 */
public class Stack_ {
}
