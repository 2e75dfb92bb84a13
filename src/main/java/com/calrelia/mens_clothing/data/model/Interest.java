package com.calrelia.mens_clothing.data.model;

/**
 * Element of InitData "interest_list"; nothing in the app reads its fields.
 */
public class Interest {
}
