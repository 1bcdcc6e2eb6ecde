/*
 * getFilters reads a workflow route, or its target activity, to find a filter code and level.
 * getFilterId walks the logged-on user's parent chain and picks the ancestor id whose type matches
 * that code at that level. getFilters returns the level as a string, but getFilterId takes an int,
 * so the caller has to convert it. The class shares a static logger and a WfeAdaptor taken from
 * SpringHelper.
 */
package com.torbedex.bpaf.orgselect.common;

import com.torbedex.bpaf.common.helper.SpringHelper;
import com.torbedex.bpaf.orgselect.model.Actor;
import com.torbedex.bpaf.security.model.LogonVO;
import com.torbedex.bpaf.service.WfeAdaptor;
import com.torbedex.bpaf.wfe.common.helper.StringHelper;
import com.torbedex.wfengine.definition.model.WfActivity;
import com.torbedex.wfengine.definition.model.WfRoute;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;

public class OrgSelectHelper
{
  private static Logger logger = Logger.getLogger(OrgSelectHelper.class);
  /**
   * Fetched once when the class initializes; it is used only when a route carries no loaded target
   * activity.
   */
  private static WfeAdaptor wfeAdaptor = SpringHelper.getWfeAdaptor();
  
  /**
   * For NOASSIGN routes, the code and level come from the target activity, and only when its
   * selectorgtype is FILTER. For FILTER or FILTERACTIVITY routes they come from the route itself,
   * and other types yield none. Both values pass through StringHelper.convertStringNull before the
   * empty checks.
   */
  public static String[] getFilters(WfRoute route)
    throws Exception
  {
    String filterCode = "";
    String filterLevel = "";
    if ("NOASSIGN".equals(route.getSelectorgtype()))
    {
      WfActivity towfactivity = route.getToActivity();
      // Looks the activity up by id when the route did not carry it; a null lookup result makes
      // the next line throw NullPointerException.
      if (towfactivity == null) {
        towfactivity = wfeAdaptor.findWfActivityById(route.getToactivityid());
      }
      if ("FILTER".equals(towfactivity.getSelectorgtype()))
      {
        filterCode = towfactivity.getSelectorgstrategy();
        filterLevel = towfactivity.getOrglevel();
      }
    }
    else if (("FILTER".equals(route.getSelectorgtype())) || 
      ("FILTERACTIVITY".equals(route.getSelectorgtype())))
    {
      filterCode = route.getSelectorgstrategy();
      filterLevel = route.getOrglevel();
    }
    filterCode = StringHelper.convertStringNull(filterCode);
    filterLevel = StringHelper.convertStringNull(filterLevel);
    // Returns null without a code; an empty level becomes "-1", e.g. strategy "BM" with level ""
    // gives {"BM", "-1"}, which selects the last match in getFilterId.
    if (!"".equals(filterCode))
    {
      if ("".equals(filterLevel)) {
        filterLevel = "-1";
      }
      return new String[] { filterCode, filterLevel };
    }
    return null;
  }
  
  public static String getFilterId(LogonVO logon, String filterCode, int filterLevel)
    throws Exception
  {
    // Level 0 means no filtering, so it returns before building the Actor.
    if (filterLevel == 0) {
      return null;
    }
    String filterId = "";
    Actor actor = new Actor(logon);
    String[] parentIds = actor.getParentIdArray(",");
    String[] parentTypes = actor.getParentTypeArray(",");
    String[] parentNames = actor.getParentNameArray("-");
    // All three parent arrays must be non-empty; otherwise it logs them with the code and level
    // and returns null.
    if ((parentIds.length == 0) || (parentTypes.length == 0) || (parentNames.length == 0))
    {
      logger.error("actor:" + actor.getActorName() + " 的父id、父type和父name有误：(" + Arrays.toString(parentIds) + 
        "," + Arrays.toString(parentTypes) + "," + Arrays.toString(parentNames) + ").filterCode=" + filterCode + 
        ",filterLevel=" + filterLevel);
      return null;
    }
    // Gathers, in parent-chain order, each id at a position whose type equals the code; this
    // relies on ids and types being aligned by position.
    List idList = new ArrayList();
    for (int i = 0; i < parentTypes.length; i++) {
      if (parentTypes[i].equals(filterCode)) {
        idList.add(parentIds[i]);
      }
    }
    if (idList.size() == 0) {
      return null;
    }
    // A positive level counts from the start of the matches, a negative one from the end
    try
    {
      // With matches [a, b, c], level 2 gives b, -1 gives c and -3 gives a. Out-of-range levels
      // such as 4 or -4 throw, and the catch turns that into null.
      if (filterLevel > 0) {
        filterId = (String)idList.get(filterLevel - 1);
      } else {
        filterId = (String)idList.get(idList.size() + filterLevel);
      }
    }
    catch (Exception ex)
    {
      return null;
    }
    return filterId;
  }
}
