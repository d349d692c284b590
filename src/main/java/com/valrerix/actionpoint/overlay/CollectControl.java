/*
 * Singleton that builds the full-screen collect overlay, a grid of favourite items read from
 * ConfigFileStore over a root view that reacts to taps. Before the grid is filled, loadItems runs
 * the default initializer once, tracked by favouritecode in the action_point preferences. It also
 * ensures at least eight favourites are stored.
 */
package com.valrerix.actionpoint.overlay;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.GridView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.adapater.PanelAdapter;
import com.valrerix.actionpoint.config.ConfigFileStore;
import com.valrerix.actionpoint.install.DefaultActionInitializer;
import com.valrerix.actionpoint.model.PackageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 收集框
 *
 */
public final class CollectControl {
	private static CollectControl instance;
	private WindowManager windowManager;
	private Context context;
	
	private View view;
	private LayoutParams layoutParams;
	
	private GridView gridView;
	private PanelAdapter adapter;
	
	private ConfigFileStore itemStore;
	private Handler handler;
	
	private CollectControl(){}
	
	public static synchronized CollectControl getInstance(){
		if(instance==null){
			instance = new CollectControl();
		}
		
		return instance;
	}	
	
	/**加载常用功能
	 * 不足8项时，重置为8个空项。
	 */
	private void loadItems(){
		
		// Below 3 the defaults are written and the code set to 3, so later calls skip this block.
		int favouriteCode = context.getSharedPreferences("action_point", Context.MODE_PRIVATE).getInt("favouritecode", 0);
		if(favouriteCode<3){
			//初始化favourite图标设置
			DefaultActionInitializer defaultActionInitializer = new DefaultActionInitializer(context);
			defaultActionInitializer.initialize();
			SharedPreferences se = context.getSharedPreferences("action_point", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = se.edit();
			editor.putInt("favouritecode", 3);
			editor.commit();
		}
			
		itemStore = new ConfigFileStore(context);
		List list = itemStore.readFavourites();
		// With fewer than eight stored, the list is replaced by eight type -1 items, not padded.
		// For example, five saved favourites become eight empty ones.
		if(list.size()>=8){
			return;
		}
		
		//不足8项，用-1填充
		List favourites = new ArrayList();
		for(int i=0;i<8;i++){
			PackageItem packageItem = new PackageItem();
			packageItem.setType(-1);
			favourites.add(i,packageItem);
		}
		itemStore.saveFavourites(favourites);
	}

	public final View createView(Context context, WindowManager wm, Handler handler) {

		this.context = context;
		this.windowManager = wm;
		this.handler = handler;
		
		if (view == null) {
			view = View.inflate(context, R.layout.collect_control, null);
		}

		layoutParams = new LayoutParams();
		
		layoutParams.x = 0;
		layoutParams.y = 0;
		// Fills the screen from 0, 0, unlike the action point, which uses saved coordinates.
		layoutParams.width = LayoutParams.FILL_PARENT;
		layoutParams.height = LayoutParams.FILL_PARENT;
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;

		layoutParams.type = LayoutParams.TYPE_PRIORITY_PHONE;
		layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.format = PixelFormat.TRANSLUCENT ;		
		
		gridView = (GridView) view.findViewById(R.id.grid_view);
		// loadItems assigns itemStore, so it must run before the next line reads from it.
		loadItems();
		adapter = new PanelAdapter(this.context, itemStore.readFavourites());
		
		
		// Taps on the root view go to CollectControlClickListener, which posts messages 88 and 64.
		view.setOnClickListener(new CollectControlClickListener(this));

		gridView.setAdapter(adapter);
		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER );

		return view;
	}

	public final LayoutParams getLayoutParams() {
		return layoutParams;
	}
	
	/**
	 * Posts 87 here and 88 in sendHideMessage to whatever handler is passed in.
	 */
	public static void sendShowMessage(Handler handler) {
		Message msg = handler.obtainMessage(87);
		handler.sendMessage(msg);
	}
		
	public static void sendHideMessage(Handler handler) {
		Message msg = handler.obtainMessage(88);
		handler.sendMessage(msg);
	}
}
