/*
 * Subclass of ECSideFilter that inherits all of its behaviour unchanged.
 */
package com.torbedex.components.customtable.filter;

import com.torbedex.components.customtable.ecside.filter.ECSideFilter;

public class CustomTableWebFilter extends ECSideFilter {

}
