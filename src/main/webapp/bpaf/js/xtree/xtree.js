/*
 * The tree script MenuTreeHelper links in its "xtree" mode, which only the query page of the to-do and done lists
 * (/queryApptypeSelect.do) uses: that page shows the application types as a select and draws no tree, so nothing
 * is needed here.
 */
