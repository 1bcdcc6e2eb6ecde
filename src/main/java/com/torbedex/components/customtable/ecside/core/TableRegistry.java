/*
 * Registry for a single table. Its context, id, prefix flag, state and auto-include settings are
 * copied from a TableModel, and state is saved through the table's State object.
 */
package com.torbedex.components.customtable.ecside.core;

import com.torbedex.components.customtable.ecside.table.state.State;

import java.util.Map;

public final class TableRegistry extends AbstractRegistry {
    
    public TableRegistry(TableModel model) {
        this.context = model.getContext();
        
        this.tableId = model.getTable().getTableId();
        this.prefixWithTableId = model.getTableHandler().prefixWithTableId();
        this.state = model.getTable().getState();
        this.stateAttr = model.getTable().getStateAttr();
        this.autoIncludeParameters = model.getTable().isAutoIncludeParameters();
        
        // Called only after every inherited field has been assigned from the model.
        setParameterMap();
    }
    
    @Override
    protected void handleStateInternal(State state, Map tableParameterMap) {
        // Passes the parameter map to the table's State together with the web context and the
        // table id.
        state.saveParameters(this.context, this.tableId, tableParameterMap);
    }
    
}
