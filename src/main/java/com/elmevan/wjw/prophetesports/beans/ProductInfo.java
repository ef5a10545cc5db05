package com.elmevan.wjw.prophetesports.beans;

/**
 * A child item of the expandable list.
 */
public class ProductInfo extends BaseInfo {
}
