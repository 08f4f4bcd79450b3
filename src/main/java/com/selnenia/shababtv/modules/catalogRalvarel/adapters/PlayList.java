/*
 * Wraps the library playlist model so that one object can act as a grid or list cell, a details
 * element, a search result and a selectable list entry, and opens the matching screen when it is
 * used. The static fromModel methods convert library models through ObjectCasting with a Gson
 * TypeToken for the target type. The list form also links every converted playlist to the same
 * list through setContext. Both forms then queue a background PlaylistStore task that inserts the
 * result into PlaylistDao. Feature flags are computed lazily from the item IDs, and image and
 * share URLs are filled in from the same format pattern.
 */
package com.selnenia.shababtv.modules.catalogRalvarel.adapters;

import android.content.Intent;
import android.os.AsyncTask;

import com.selnenia.core.common_resources.grids.DetailsFragmentElement;
import com.selnenia.core.common_resources.grids.MaskView;
import com.selnenia.core.common_resources.grids.UpdateUiListener;
import com.selnenia.shababtv.ApplicationContext;
import com.selnenia.shababtv.BaseActivity;
import com.selnenia.shababtv.LabelTranslator;
import com.selnenia.shababtv.MainActivity;
import com.selnenia.shababtv.R;
import com.selnenia.shababtv.baseFragment.BaseFragment;
import com.selnenia.shababtv.modules.catalogAmuzica.catalog_database.DAOs.PlaylistDao;
import com.selnenia.shababtv.modules.catalogAmuzica.localSearch.Searchable;
import com.selnenia.shababtv.modules.catalogRalvarel.MyWorldChannel.WorldChannelFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.customKeyboard.multipleMessages.ListSelector;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.ChannelDetailsFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.ChannelFragment;
import com.selnenia.shababtv.modules.catalogRalvarel.fragments.FutureDetailFragment;
import com.selnenia.shababtv.modules.search.SearchActivity;
import com.selnenia.shababtv.my_playlist_storage.MyPlaylistCacheProvider;
import com.selnenia.shababtv.ui_components.grid_view.OnItemClicked;
import com.selnenia.shababtv.ui_components.grid_view.OnItemLongClicked;
import com.selnenia.shababtv.utils.LanguageDescriptionHelper;
import com.selnenia.shababtv.utils.ObjectCasting;
import com.selnenia.shababtv.utils.StringUtils;
import com.selnenia.verticallist1.VerticalList1ViewModel;
import com.zalvilio.selnenia.horizontalgrid1.HorizontalGrid1ViewModel;
import com.google.gson.reflect.TypeToken;
import com.ralvarel.selnenia.b_profile.api_handler.model.Profile;
import com.ralvarel.selnenia.b_profile.api_handler.user_data.ProfileProvider;
import com.lib.selnenia.b_catalogue_amuzica.model.LiveStreamURLObj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Represents a stream
 */

public class PlayList extends com.lib.selnenia.b_catalogue_amuzica.model.PlayList implements Serializable, HorizontalGrid1ViewModel,
	OnItemClicked, OnItemLongClicked, DetailsFragmentElement, VerticalList1ViewModel, Searchable, ListSelector
{
	/**
	 * Transient, so Java serialization skips it and it comes back null; otherwise it holds the
	 * whole list this playlist was converted with, one instance shared by every member.
	 */
	transient private ArrayList<PlayList> context;

	/**
	 * Boxed Booleans so that null can mean "not computed yet"; initPlaylistFeatures assigns all
	 * five at once.
	 */
	private Boolean hasVip; 
	private Boolean hasCaptureImage; 
	private Boolean hasCaptureVideo; 
	private Boolean hasGalleryImage; 
	private Boolean hasGifts;
	private static String resourcesUrl;
	LiveStreamURLObj streamingObj;
	
	/**
	 * Selection state used through the ListSelector methods; a new instance starts unselected.
	 */
	private boolean isSelected = false;

	@Override
	public String getImageUrl(DataType dataType)
	{
		// dataType is ignored, so every data type gets the same URL; with hash ID "abc" the result
		// is RESOURCE_BASE_URL + "/List/abc." followed by the default image extension.
		return String.format(getResourcesUrl(), super.getHashID());
	}

	@Override
	public MaskView getMaskView()
	{
		return null;
	}

	@Override
	public int getImagePlaceHolderResourceID(DataType dataType)
	{
		return R.drawable.placeholder_playlist;
	}

	@Override
	public String getLabe11()
	{
		// Same text as getLabel1: the translated title with one trailing space appended.
		return LabelTranslator.translate(super.getTitle())+" ";
	}

	@Override
	public String getLabel1()
	{
		return LabelTranslator.translate(super.getTitle())+" ";
	}

	@Override
	public String getLabel2()
	{
		// A price of exactly 0 shows the localized "free" string; any other price is shown as the
		// number followed by the literal img markup string, which the caller's view has to render.
		return super.getPrice() == 0 ? ApplicationContext.getInstance().getString(R.string.free) : getPrice()+ "<img>2131165323</img>";
	}

	@Override
	public String getPurchaseRecurrence()
	{
		return getRecurrence();
	}

	@Override
	public String getLabel3()
	{
		return null;
	}

	@Override
	public boolean hasButton1()
	{
		return false;
	}

	@Override
	public boolean hasButton2()
	{
		return false;
	}

	@Override
	public String getButton1Text()
	{
		return null;
	}

	@Override
	public void onButton1Clicked()
	{

	}

	@Override
	public void onButton1Clicked(UpdateUiListener updateUiListener)
	{

	}

	@Override
	public String getButton2Text()
	{
		return null;
	}

	@Override
	public void onButton2Clicked()
	{

	}

	@Override
	public void onButton2Clicked(UpdateUiListener updateUiListener)
	{

	}

	@Override
	public String getButton3Text()
	{
		return null;
	}

	@Override
	public void onButton3Clicked(UpdateUiListener updateUiListener)
	{

	}

	@Override
	public void performItemClick(DataType dataType)
	{
		// The fragment is built before the activity check, and nothing opens unless the current
		// activity is a MainActivity or a SearchActivity.
		ChannelFragment fragment = (ChannelFragment.newInstance(this));
		if (BaseActivity.getCurrentActivity() instanceof MainActivity)
		{
			((MainActivity)BaseActivity.getCurrentActivity()).openFragment(fragment, true);
		}
		else if (BaseActivity.getCurrentActivity() instanceof SearchActivity)
		{
			((SearchActivity) BaseActivity.getCurrentActivity()).openFragment(fragment, true);
		}
		
	}

	@Override
	public void performItemLongClick(DataType dataType)
	{

	}

	@Override
	public void onSelfClicked(DataType dataType)
	{

	}

	public String getVideoUrl()
	{
		return null;
	}
	
	@Override
	public void onItemClicked(DetailsFragmentElement detailsFragmentElement)
	{

	}

	@Override
	public void onItemLongClicked(DetailsFragmentElement detailsFragmentElement)
	{

	}

	private String getResourcesUrl()
	{
		// Returns a pattern, not a URL: the %s is left for String.format to fill with the hash ID,
		// and the extension is read from the app context on every call.
		return ApplicationContext.RESOURCE_BASE_URL + "/List/%s."+(ApplicationContext.getAppContext().getDefaultImageExtension());
	}

	public void setContext(ArrayList<PlayList> playlists){
		this.context = playlists;
	}

	/**
	 * transform and return the given playList
	 */
	public static ArrayList<PlayList> fromModel(ArrayList<com.lib.selnenia.b_catalogue_amuzica.model.PlayList> playList)
	{
		// The cast yields new PlayList objects, so each one then receives the same list as its
		// context.
		ArrayList<PlayList> playlists = (ArrayList<PlayList>) new ObjectCasting().cast(playList, new TypeToken<List<PlayList>>(){}.getType());

		for (PlayList list : playlists){
			list.setContext(playlists);
		}

		// execute returns at once, so the caller gets the list before the database insert has
		// necessarily finished.
		new PlaylistStore(playlists).execute();
		return playlists;
	}

	public static PlayList fromModel(com.lib.selnenia.b_catalogue_amuzica.model.PlayList playList)
	{
		PlayList p = (PlayList) new ObjectCasting().cast(playList, new TypeToken<PlayList>(){}.getType());
		// Wraps the single playlist in a one-element list so it goes through the same
		// PlaylistStore insert path as the list overload.
		new PlaylistStore(p.toList()).execute();
		return p;
	}

	private ArrayList<PlayList> toList(){
		ArrayList<PlayList> items = new ArrayList<>();
		items.add(this);
		return items;
	}

	/**
	 * Determines that the current playlist is mine or not
	 */
	public boolean isMyPlaylist() {
		// Ownership means the playlist's profile ID matches the ID of the profile that
		// ProfileProvider currently returns, as judged by StringUtils.compare.
		Profile p = ProfileProvider.getInstance().getProfile(ApplicationContext.getAppContext());
		return StringUtils.compare(getProfileID(), p.getProfileID());
	}

	public void share(){
		// Builds a plain-text ACTION_SEND intent and starts it through a chooser on whichever
		// activity is current.
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		// The shared text is the resource pattern with the %s placeholder filled by the hash ID.
		sendIntent.putExtra(Intent.EXTRA_TEXT, String.format(getResourcesUrl(), super.getHashID()));
		sendIntent.setType("text/plain");
		BaseActivity.getCurrentActivity().startActivity(Intent.createChooser(sendIntent, ApplicationContext.getInstance().getText(R.string.send_to)));
	}

	public void open()
	{
		BaseFragment channelDetailsFragment;
		String listType = getListType();

		// Chooses the details screen from the list type; each case only creates the fragment, and
		// opening it happens below.
		switch (listType){
			case "GENERAL":
				channelDetailsFragment = ChannelDetailsFragment.newInstance(this);
				break;

			case "FUTURE":
				channelDetailsFragment = FutureDetailFragment.newInstance(this);
				break;

			case "CATEGORIZED":
				channelDetailsFragment = WorldChannelFragment.newInstance(this);
				break;

			// Any type other than the three named ones falls back to ChannelDetailsFragment, the
			// same screen as GENERAL.
			default:
				channelDetailsFragment = ChannelDetailsFragment.newInstance(this);
				break;
		}

		// Same activity dispatch as performItemClick; any other current activity leaves the
		// fragment unopened.
		if (BaseActivity.getCurrentActivity() instanceof MainActivity)
		{
			((MainActivity)BaseActivity.getCurrentActivity()).openFragment(channelDetailsFragment, true);
		}
		else if (BaseActivity.getCurrentActivity() instanceof SearchActivity)
		{
			((SearchActivity)BaseActivity.getCurrentActivity()).openFragment(channelDetailsFragment, true);
		}
	}

	public ArrayList<Item> getAllItems() {
		Item.fromModel(getItems());
		return null;
	}

	/**
	 * Stores the given playlists in the local database in the background.
	 */
	private static class PlaylistStore extends AsyncTask<Void, Void, Void> {

		private final ArrayList<PlayList> lstPlaylist;

		public PlaylistStore(ArrayList<PlayList> lstPlaylist){
			this.lstPlaylist = lstPlaylist;
		}

		@Override
		protected Void doInBackground(Void... voids) {
			// The insert runs on the AsyncTask worker thread; a null list is skipped rather than
			// passed to the DAO.
			if (lstPlaylist != null) PlaylistDao.getInstance().insert(lstPlaylist);
			return null;
		}
	}

	@Override
	public String getPlaylistName() {
		// Unlike getLabel1, the translated title has no trailing space here.
		return LabelTranslator.translate(getTitle());
	}

	@Override
	public void setSelection(boolean selection) {
		isSelected = selection;
	}

	@Override
	public boolean isSelected() {
		return isSelected;
	}


	@Override
	public String getCoins()
	{
		// Price turned into text with no "free" substitution, so a free playlist gives "0".
		return getPrice()+"";
	}

	/**
	 * This fills all flags from the item IDs in a single pass.
	 */
	private void initPlaylistFeatures(){

		// Resetting all five to false first means every flag ends up non-null, even for item IDs
		// the loop never matches.
		hasVip = false; 
		hasCaptureImage = false; 
		hasCaptureVideo = false; 
		hasGalleryImage = false; 
		hasGifts = false; 

		// With no items, every flag is left false.
		if(getItems() == null){
			return; 
		}
		
		// Each item is checked against every rule: ID 2 sets VIP, 3 capture image, 4 gallery
		// image, 5 capture video, and any ID above 8 sets gifts; IDs 6 to 8 and anything below 2
		// set nothing. For example, items with IDs 3 and 9 give hasCaptureImage and hasGifts true
		// and the other three false.
		for(com.lib.selnenia.b_catalogue_amuzica.model.Item item : getItems()){
			if(item.getItemID() == 2){
				hasVip = true; 
			}
			
			if(item.getItemID() == 3){
				hasCaptureImage = true; 
			}
						
			if(item.getItemID() == 4){
				hasGalleryImage = true; 
			}
			
			if(item.getItemID() == 5){
				hasCaptureVideo = true; 
			}
			
			if(item.getItemID()> 8 ){
				hasGifts = true; 
			}
		}
	}
	
	/**
	 * One initPlaylistFeatures call fills all five flags, so after the first has* call the values
	 * stay fixed even if the items change later.
	 */
	public boolean hasVip(){
		// Every has* getter returns the computed value on the first call.
		if(hasVip == null){
			initPlaylistFeatures(); 
		}
		return hasVip; 
	}
	
	public boolean hasCaptureImage(){
		if(hasCaptureImage == null){
			initPlaylistFeatures();
		}
		return hasCaptureImage; 
	}
	
	
	public boolean hasCaptureVideo(){
		if(hasCaptureVideo== null){
			initPlaylistFeatures();
		}
		return (hasCaptureVideo); 
	}
	
	public boolean hasGalleryImage(){
		if(hasGalleryImage== null){
			initPlaylistFeatures();
		}
		return (hasGalleryImage); 
	}
	
	public boolean hasGifts(){
		if(hasGifts== null){
			initPlaylistFeatures();
		}
		return (hasGifts); 
	}
	
	/**
	 * Only a price of exactly 0 counts as free, which matches the "free" label in getLabel2.
	 */
	public boolean isFree(){
		return super.getPrice() == 0;
	}

	/**
	 * Removes and then re-adds this instance, so the cache ends up holding the current object in
	 * place of whatever entry remove matched.
	 */
	public void update() {
		MyPlaylistCacheProvider.getInstance().remove(this);
		MyPlaylistCacheProvider.getInstance().add(this);
	}

	public List<String> getLanguage(){
		// Maps the playlist's IETF language tags to descriptions through
		// LanguageDescriptionHelper.
		return LanguageDescriptionHelper.getLanguageByIETF(getLanguagesIETF());
	}

	@Override
	public String getStreamingUrl()
	{
		// Plain delegation to the library model, kept so that the overrides are explicit here.
		return super.getStreamingUrl();
	}

	@Override
	public void setStreamingUrl(String streamingUrl)
	{
		super.setStreamingUrl(streamingUrl);
	}

	/**
	 * Holds the live-stream object that a caller set; nothing else in this class assigns it.
	 */
	public LiveStreamURLObj getStreamingObj()
	{
		return streamingObj;
	}

	public void setStreamingObj(LiveStreamURLObj streamingObj)
	{
		this.streamingObj = streamingObj;
	}
}
