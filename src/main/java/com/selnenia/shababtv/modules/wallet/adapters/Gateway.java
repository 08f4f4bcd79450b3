/*
 * Wraps the library gateway model so it can act as a parent row in an expandable list. Its
 * children are its denominations, converted on demand into the local Denomination type that knows
 * its gateway. The gateway's image is located by its hash id under the shared resource base URL.
 */
package com.selnenia.shababtv.modules.wallet.adapters;

import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.utils.ObjectCasting;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class Gateway extends com.selnenia.wallet.models.Gateway implements ParentListItem {

    private ArrayList<Denomination> lstDenominations = null;

    @Override
    public ArrayList<Denomination> getChildItemList() {
        // Built on the first call and cached. Later calls return the same list, so denominations
        // changed on the underlying model afterwards are not picked up. A null model list stays
        // null and is rebuilt on each call.
        if(lstDenominations == null){
            lstDenominations = Denomination.fromModel(this, (ArrayList<com.selnenia.wallet.models.Denomination>) super.getDenominations());
        }
        return lstDenominations;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    public static Collection<Gateway> fromModel(ArrayList<com.selnenia.wallet.models.Gateway> gateways){

        if(gateways == null)
            return null;

        ObjectCasting casting = new ObjectCasting();

        return (ArrayList<Gateway>) casting.cast(gateways, new TypeToken<List<Gateway>>(){}.getType());
    }

    public String getGatewayImage() {
        // A hash id of abc gives RESOURCE_BASE_URL + "/Gateway/abc.png".
        return ApplicationContext.RESOURCE_BASE_URL + "/Gateway/" + getHashID() + ".png";
    }
}
