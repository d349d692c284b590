/*
 * Singleton that builds the full-screen control panel overlay, a grid of launcher action positions
 * from ConfigFileStore over a root view whose tap listener may hide it. createView first seeds
 * eight default positions when nothing is stored, then builds the adapter from a fresh read.
 */
package com.valrerix.actionpoint.overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.GridView;

import com.assistive.touch.R;
import com.valrerix.actionpoint.adapater.PanelGridAdapter;
import com.valrerix.actionpoint.config.ConfigFileStore;
import com.valrerix.actionpoint.model.ActionPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * 控制面板
 *
 */
public final class PanelControl {

	/**
	 * Left package-private so PanelControlClickListener can read the context and handler.
	 */
	Context context;
	Handler handler;
	private WindowManager windowManager;
	
	private View view;
	private LayoutParams layoutParams;
	
	private GridView gridView;
	private PanelGridAdapter adapter;
	
	private ConfigFileStore itemStore;
	
	private static PanelControl instance;
	
	private PanelControl(){}
	
	public static synchronized PanelControl getInstance(){
		if(instance==null){
			instance = new PanelControl();
		}
		
		return instance;
	}	
	
	public final View createView(Context context,WindowManager windowManager, Handler handler) {
		this.context = context;
		this.windowManager = windowManager;
		this.handler = handler;
		
		// The view is inflated on the first call only; later calls reuse it but replace its layout
		// params, adapter and click listener.
		if (view == null) {
			view = View.inflate(context, R.layout.panel_control, null);
		}
		
		layoutParams = new LayoutParams();
		
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.width = LayoutParams.FILL_PARENT;
		layoutParams.height = LayoutParams.FILL_PARENT;
		layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
		
		layoutParams.type = LayoutParams.TYPE_PRIORITY_PHONE;
		layoutParams.flags |= LayoutParams.FLAG_NOT_FOCUSABLE;
		layoutParams.format = PixelFormat.TRANSLUCENT ;
		
		// Built on every call, so each createView reads the currently saved items.
		itemStore = new ConfigFileStore(this.context);		
		// Defaults are written only when the stored list is empty, so a partial list is kept as it
		// is. The eight entries get consecutive action ids from 76 to 83.
		if(itemStore.readLauncherItems().size()==0){	// 面板为空时写入默认的8项
			List list = new ArrayList();
			ActionPosition position0 = new ActionPosition(); position0.setActionId(76);
			ActionPosition position1 = new ActionPosition(); position1.setActionId(77);
			ActionPosition position2= new ActionPosition(); position2.setActionId(78);
			ActionPosition position3 = new ActionPosition(); position3.setActionId(79);
			ActionPosition position4 = new ActionPosition(); position4.setActionId(80);
			ActionPosition position5 = new ActionPosition(); position5.setActionId(81);
			ActionPosition position6 = new ActionPosition(); position6.setActionId(82);
			ActionPosition position7 = new ActionPosition(); position7.setActionId(83);
			list.add(position0);
			list.add(position1);
			list.add(position2);
			list.add(position3);
			list.add(position4);
			list.add(position5);
			list.add(position6);
			list.add(position7);
			itemStore.saveLauncherItems(list);
		}
		// Reads again after the save, so the adapter gets the stored list, including just-written
		// defaults.
		adapter = new PanelGridAdapter(this.context,itemStore.readLauncherItems());
		
		gridView = (GridView) view.findViewById(R.id.grid_view);

		// PanelControlClickListener checks the pinned setting before sending any message.
		view.setOnClickListener(new PanelControlClickListener(this));
		
		gridView.setAdapter(adapter);
		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER );	

		return view;
	}

	public final LayoutParams getLayoutParams() {
		return layoutParams;
	}
	
	/**
	 * Posts message 86, which PanelControlClickListener sends before ActionPointWindow's message
	 * 64.
	 */
	public static void sendHideMessage(Handler handler) {
		Message msg = handler.obtainMessage(86);
		handler.sendMessage(msg);
	}
}
