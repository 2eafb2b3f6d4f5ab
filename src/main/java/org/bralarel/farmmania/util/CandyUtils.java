/*
 * Match-three board logic over a Candy grid indexed [x][y]: it finds runs of three or more equal
 * mType values, groups the cells to clear under a key candy, widens groups through effect candies
 * (row, column, cross, bomb, same-type), turns removals into drop rules written as strings, and
 * starts scene2d move actions. Candies carry the working state between calls (selected, keyCandy,
 * xNum/yNum, isdestroyed, eff), so a method often relies on flags an earlier call set or cleared.
 * checkChange, checkAllCandy, finishGame and getdoubleEff all return a map from key candy to
 * cells, the shape getListFromMap merges and scores. Static fields hold shared state: removeScore
 * grows in getListFromMap, moveNum grows in checkChange, downList is rebuilt by
 * getClearedAllCandy, and sameRemove draws lines through mPlayScreen.
 */
package org.bralarel.farmmania.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bralarel.farmmania.actor.BackTileGroup;
import org.bralarel.farmmania.actor.Candy;
import org.bralarel.farmmania.data.GameData;
import org.bralarel.farmmania.screen.PlayScreen;

/**
 * Candy 判断工具类
 */
public class CandyUtils {
	/** 消除所获得的分数 **/
	static long removeScore = 0;
	/** 需要下落的糖果 **/
	static List<Candy> downList = null;
	/** 移动次数 **/
	static int moveNum = 0;
	/** 可以移动次数 **/
	static int canMoveNum = 0;
	/**
	 * Plain flag for callers; only setChangeSuccess writes it, and it is unrelated to the
	 * changeSuccess(Candy, Candy) method.
	 */
	static boolean changeSuccess = false;
	/**
	 * Swap coordinates kept for callers through the accessors; checkChange takes parameters with
	 * the same names, which shadow these fields inside it.
	 */
	static int baseI ,baseJ,targetI,targetJ;
	/**
	 * Stored for callers; isBarrier does not read it and takes its own string in the "x:y,x:y"
	 * form instead.
	 */
	static String barrierString ;

	/**
	 * Stays -1 until setLevelNum is called.
	 */
	static int levelNum = -1;

	/**
	 * Read by sameRemove when showLine is true, so it must be set before any such call.
	 */
	static PlayScreen mPlayScreen;
	
	/**
	 * 判断移动动画是否已经全部处理完成
	 * 
	 * @param candys  Candy数组
	 * @return
	 */
	public static boolean checkMoveSuccess(Candy candys[][]) {
		// Returns false as soon as a non-null candy still reports isMoveAction; null cells are
		// skipped. The break leaves only the inner loop, but flag never goes back to true, so the
		// result is unchanged.
		boolean flag = true;
		// 判断移动动画是否以全部处理完成
		for (Candy[] resCandys : candys) {
			for (Candy candy : resCandys) {
				if(candy!=null&&candy.isMoveAction()){
					flag = false;
					break;
				}
			}
		}
		return flag;
	}
	
	/**
	 * 判断移动动画是否已经全部处理完成
	 * 
	 * @param list  Candy集合
	 * @return
	 */
	public static boolean checkMoveSuccess(List<Candy> list) {
		boolean flag = true;
		// A null list counts as finished and returns true, as does an empty one.
		if (list!=null) {
			// 判断移动动画是否以全部处理完成
			for (Candy candy : list) {
				if(candy!=null){
					if(candy.isMoveAction()){
						flag = false;
						break;
					}
				}
			}
		}
		return flag;
	}
	/**
	 * 冰面的移动
	 * @param list
	 * @return
	 */
	public static boolean iceMoveSuccess(List<BackTileGroup> list){
		// The test is the reverse of the Candy checks: true only when every non-null tile reports
		// isMoveAction true. An empty list gives true, and a null list throws NullPointerException
		// in the for-each.
		boolean flag = true;
		for(BackTileGroup b: list){
			if (b!=null) {
				if(!b.isMoveAction()){
						flag = false;
						break;
				}
			}
		}
		return flag;
	}

	/**
	 * 判断玩具消失动画是否已经全部处理完成: -表示要删除的Candy数组是否都已经处理完成
	 * 
	 */
	public static boolean toyRemoveSuccess(List<Candy> deleteCandies) {
		// True when every non-null candy reports isIstoyremoved; a null or empty list gives true.
		boolean flag = true;
		if (deleteCandies!=null) {
			for (Candy candy : deleteCandies) {
				if(candy!=null){
					if(!candy.isIstoyremoved()){
						flag = false;
						break;
					}
				}
			}
		}
		return flag;
	}

	/**
	 * 从要删除的项中，按x坐标分组获取y坐标 Map<x坐标,List<y坐标>>
	 * 
	 * @param contentsList
	 *            Candy集合
	 * @return Map<x坐标,List<y坐标>>
	 */
	public static Map<Integer, List<Integer>> getFallCandy(
			List<Candy> contentsList) {
		// Groups candies by signX, keeping each column's signY values in list order. Example:
		// candies at (2,5), (2,3), (4,1) give {2=[5,3], 4=[1]}. A null element throws.
		Map<Integer, List<Integer>> hashMap = new HashMap<Integer, List<Integer>>();
		for (Candy candy : contentsList) {
			List<Integer> ylist;
			if (hashMap.containsKey(candy.getSignX())) {
				ylist = hashMap.get(candy.getSignX());
			} else {
				ylist = new ArrayList<Integer>();
			}
			ylist.add(candy.getSignY());
			hashMap.put(candy.getSignX(), ylist);
		}

		return hashMap;

	}

	/**
	 * 随着要删除的糖果，获取要补充的Candy规则
	 * 
	 * @param contentsList
	 *            Candy集合
	 * @return String: x坐标-最小y坐标；多个用分号分隔；
	 */
	public static String getMinFallCandy(List<Candy> contentsList) {
		// Builds "x-minY" for each column that has removals. With {2=[5,3], 4=[1]} the result is
		// "2-3;4-1", with columns in HashMap iteration order. An empty list gives "".
		Map<Integer, List<Integer>> dataMap = getFallCandy(contentsList);
		String result = "";
		for (Map.Entry<Integer, List<Integer>> tempEntry : dataMap.entrySet()) {
			result += tempEntry.getKey();
			List<Integer> ylist = tempEntry.getValue();
			// The sort acts only on the lists of the fresh map from getFallCandy, so the caller's
			// list is untouched; the lowest y sits at index 0.
			Collections.sort(ylist);
			result += "-"+ylist.get(0) + ";";
		}
		// Drops the final ';' so that split(";") gives no empty element.
		if (result.length()>0) {
			result = result.substring(0, result.length()-1);
		}
		return result;
	}

	/**
	 * 获取要移除的Candy规则
	 * 
	 * @param candys
	 * @return
	 */
	public static String getRemoveX(Candy[][] candys) {

		// Reads only row 0 of each column. From the first null onward it counts nulls and, before
		// each non-null cell, writes "nextX-nullsSoFar". Example: row 0 over x=0..4 =
		// [A,null,B,null,C] gives "2-1;4-2".
		boolean start = false;// 移除动画 判断开始标记
		String result = ""; // 存放结果 xx-num number 决定位移距离；
		int num = 0; // 移除数
		for (int i = 0; i < candys.length; i++) {
			if (candys[i][0] == null || start) {
				if (candys[i][0] == null) {
					num++;
				}
				start = true;
				if (i + 1 < candys.length) {
					if (candys[i + 1][0] != null) {
						result += (i + 1) + "-" + num + ";";
					}
				}

			}
		}

		// Removes the trailing ';'; an empty result stays empty.
		if (!"".equals(result)) {
			result = result.substring(0, result.length() - 1);
		}

		return result;
	}

	/**
	 * 检查是否不存在相邻的同类型糖果<br>
	 * 将每个糖果和上下左右四周的糖果进行比较<br>
	 * 如果有相同糖果、检查返回false<br>
	 * 
	 * @param candys
	 *            当前状态下的Candies
	 * @return 检查结果：如果有相邻相同，则返回false，不同则返回true
	 */
	public static boolean checkSucceed(Candy[][] candys) {
		// Returns false when any candy has an orthogonal neighbour of the same mType, and true
		// otherwise (also for an all-null grid). Neighbours are indexed by the candy's own
		// signX/signY, so those must match its cell.
		boolean isSucceed = true;

		// clone copies only the outer array; the rows are shared, which is fine because nothing is
		// written here.
		Candy[][] tempcandys = candys.clone();// 拷贝二维数组
		int height = 0;
		int weight = 0;
		for (Candy[] sCandy : tempcandys) {
			for (Candy candy : sCandy) {
				if (candy != null) {
					// height is taken from the current row's length and weight from the column
					// count; both are used as exclusive upper bounds.
					int x = candy.getSignX();
					int y = candy.getSignY();
					int mType = candy.getmType();
					height = sCandy.length;
					weight = tempcandys.length;

					if (x - 1 >= 0 && (tempcandys[x - 1][y] != null)
							&& (tempcandys[x - 1][y].getmType() == mType)) {
						isSucceed = false;
						break;
					} else if (y - 1 >= 0 && (tempcandys[x][y - 1] != null)
							&& (tempcandys[x][y - 1].getmType() == mType)) {
						isSucceed = false;
						break;
					} else if (x + 1 < weight && (tempcandys[x + 1][y] != null)
							&& (tempcandys[x + 1][y].getmType() == mType)) {
						isSucceed = false;
						break;
					} else if (y + 1 < height && (tempcandys[x][y + 1] != null)
							&& (tempcandys[x][y + 1].getmType() == mType)) {
						isSucceed = false;
						break;
					}
				}
			}
		}
		return isSucceed;
	}

	/** -------------- 以下是移动逻辑 开始 ------------------ */
	/**
	 * 启动糖果移动
	 * 
	 * @param candys
	 *            当前的糖果阵列数组
	 */
	public static void startMove(final Candy[][] candys) {
		// Walks from the last column and last row backwards and moves each candy to its grid pixel
		// position over one second. Example: signX=2, signY=3 gives x = 222 + CAMERA_OFFSET_X and
		// y = 333 + CAMERA_OFFSET_Y + 15.
		for (int i = candys.length-1; i>=0; i--) {
			Candy[] candyList = candys[i];
			for (int j = candyList.length-1; j>=0; j--) {
				final Candy candy = candyList[j];
				if(candy!=null){
					candy.setStartFinish(false);
					// Cells of type -2 get startFinish false but no action, so nothing here sets
					// them back to true; checkAllStart skips type -2 so they do not block it.
					if (candy.getmType()!=-2) {
						candy.addAction(Actions.sequence(
								Actions.moveTo(candy.getSignX() * 111.0F + GameData.CAMERA_OFFSET_X,
										candy.getSignY() * 111.0F + GameData.CAMERA_OFFSET_Y + 15.0F , 1.0F),
								Actions.run(new Runnable() {
									
									@Override
									public void run() {
										// Runs after the move ends, which lets checkAllStart see
										// when every animated candy has arrived.
										candy.setStartFinish(true);
									}
								})));
					}
				}
			}
		}
	}

	/**
	 * 播放背景移动动画
	 * 
	 * @param middleGround
	 *            背景最底层
	 * @param posX
	 *            位移x
	 * @param posY
	 *            位移y
	 */
	public static void playBgMove(Actor middleGround, float posX, float posY) {
		// One two-second moveTo wrapped in a sequence; actions already queued on the actor are not
		// cleared.
		middleGround.addAction(Actions.sequence(Actions.moveTo(posX, posY, 2.0f)));
	}

	/**
	 * 判断冰块移动是否完成
	 * @param tilegroups
	 */
	public static boolean iceremoveSuccess(List<BackTileGroup> tilegroups){
		// Same test as iceMoveSuccess: true only if every non-null tile reports isMoveAction; an
		// empty list gives true.
		boolean flag = true;
		for(BackTileGroup tile:tilegroups){
			if(tile!=null){
				if (!tile.isMoveAction() ) {
					flag = false;
					break;
				}
			}
		}
		return flag;
	}
	
	/** -------------- 以上移动逻辑 结束 ------------------ */
	
	/**
	 * 启动糖果移动
	 * 
	 * @param contentsList
	 *            Candy集合
	 * @param candys
	 *            当前状态下的候选糖果
	 */
	public static void startMove(List<Candy> contentsList,final Candy[][] candys) {
		// Places the listed candies at their grid pixel positions, working from the end of the
		// list; a null or empty list does nothing.
		if (contentsList == null || contentsList.size() == 0 ) {
			return; //不做任何处理
		}
		// 开始移动
		for (int j = contentsList.size() - 1; j >= 0; j--) {
			final Candy candy = contentsList.get(j);
			float x = candy.getSignX() * 111.0F + GameData.CAMERA_OFFSET_X;
			float y = candy.getSignY() * 111.0F + GameData.CAMERA_OFFSET_Y + 15.0F ;
			candy.setStartFinish(false);
			// A duration of 0 makes the move immediate, so the Runnable fires on the next act of
			// the actor.
			candy.addAction(Actions.sequence(Actions.moveTo(x, y,0),Actions.run(new Runnable() {
				
				@Override
				public void run() {
					candy.setStartFinish(true);
					// Runs once for each moved candy and each time flags every effect candy on the
					// whole board as double-effect, not only the moved one.
					setDoubleEff(candys);
					
				}
			})));
		}
	}

	/**
	 * 判断当前Candies是否全部不为空
	 * 
	 * @return
	 */
	public static boolean checkIsAllNull(Candy[][] candys) {
		// Despite the name, returns true only when every cell within MAP_SIZE_WIDTH by
		// MAP_SIZE_HEIGHT is non-null; one null cell or a null array gives false. Bounds come from
		// GameData, not from the array lengths.
		boolean isAllNull = true;
		if (candys != null) {
			for (int i = 0; i < GameData.MAP_SIZE_WIDTH; i++) {
				for (int j = 0; j < GameData.MAP_SIZE_HEIGHT; j++) {
					if (candys[i][j] == null) {
						isAllNull = false;
						break;
					}
				}
			}
		} else {
			isAllNull = false;
		}
		return isAllNull;
	}
	
	/**
	 * 判断所有糖果的开始动画是否已经完成
	 * 
	 * @return
	 */
	public static boolean checkAllStart(Candy[][] candys) {
		// True when every non-null candy other than type -2 has finished its start move
		// (startFinish set by the actions from startMove).
		boolean isAllStart = true;
			for (Candy[] candies : candys) {
				for (Candy candy : candies) {
					// Type -2 cells are excluded because startMove gives them no action that would
					// set startFinish.
					if (candy!=null&&!candy.isStartFinish()&&candy.getmType()!=-2) {
						isAllStart = false;
						break;
					}
				}
			}
		return isAllStart;
	}

	/**
	 * 检查糖果数组中是否存在三个连续的糖果
	 * 
	 * @param candy_s
	 *            原始糖果阵列
	 * @return 所有处于三连中的糖果
	 */
	public static List<Candy> startCheckCandy(Candy[][] candy_s) {
		// Collects every candy in a run of three or more, first along each column and then along
		// each row. A candy that sits in both a vertical and a horizontal run appears twice in the
		// result.
		List<Candy> result = new ArrayList<Candy>(); // 三连算法的结果保存列表
		Candy[] temp = new Candy[GameData.MAP_SIZE_HEIGHT];
		// 计算每个x轴
		for (int j = 0; j < GameData.MAP_SIZE_WIDTH; j++) {
			for (int i = 0; i < GameData.MAP_SIZE_HEIGHT; i++) {
				// temp is rewritten in full for each column, so no cells carry over between
				// columns.
				temp[i] = candy_s[j][i];
			}
			// checkCandy runs twice per line. Because it clears the selected flags it returns, the
			// second run returns the same candies as the first, provided no candy in the line was
			// already selected before the call.
			if (checkCandy(temp) != null) {
				result.addAll(checkCandy(temp));
			}
		}
		// 计算每个y轴
		temp = new Candy[GameData.MAP_SIZE_WIDTH];
		// The second pass uses a new array of MAP_SIZE_WIDTH and reads candy_s[i][j] across x for
		// each row y.
		for (int j = 0; j < GameData.MAP_SIZE_HEIGHT; j++) {
			for (int i = 0; i < GameData.MAP_SIZE_WIDTH; i++) {
				temp[i] = candy_s[i][j];
			}
			if (checkCandy(temp) != null) {
				result.addAll(checkCandy(temp));
			}
		}
		return result;
	}

	/**
	 * 检查一行糖果中的三连<br>
	 * 发现三连时，将相关的糖果设置为选择状态，<br>
	 * 最后将选择的糖果一并取出并重置选择状态<br>
	 * 
	 * @param candys
	 *            待检查的糖果数组
	 * @return 处于三连中的糖果
	 * 
	 */
	public static List<Candy> checkCandy(Candy[] candys) {
		// Slides a window of three cells and marks each matching triple as selected; overlapping
		// windows cover longer runs. Example: types [1,1,1,1,2] select indices 0–3, so four
		// candies are returned. A null in a window skips that window.
		List<Candy> result = new ArrayList<Candy>(); // 算法保存

		for (int i = 0; i < candys.length - 2; i++) {
			if (candys[i] != null &&candys[i + 1] != null && candys[i + 2] != null) {
				// A window that starts on a type -2 cell is skipped, so -2 cells never start a
				// run, though one can end a window started at an earlier cell.
				if (candys[i].getmType() == -2) {
				} else {
					if (candys[i].getmType() == candys[i + 1].getmType()
							&& candys[i].getmType() == candys[i + 2].getmType()) {
						if (!candys[i].isSelected()) {
							candys[i].setSelected(true);
						}
						if (!candys[i + 1].isSelected()) {
							candys[i + 1].setSelected(true);
						}
						if (!candys[i + 2].isSelected()) {
							candys[i + 2].setSelected(true);
						}
					}
				}
			}
		}
		// Collects every selected candy in the line, including ones selected before this call, and
		// clears their flag; the method therefore has the side effect of unselecting the whole
		// line.
		for (int i = 0; i < candys.length; i++) {
			if (candys[i] != null) {
				if (candys[i].isSelected()) {
					result.add(candys[i]);
					candys[i].setSelected(false);
				}
			}
		}
		return result;
	}
	
	/**
	 * 交换后的消除处理方法。
	 * 
	 * 1.交换的糖果中有炸弹(20)或彩球(21)时，直接进行对应的特效消除；<br>
	 * 2.否则分析交换后基础点和目标点是否形成消除，并设置对应的特效。
	 * 
	 * @param candys
	 *            当前的Candy阵列
	 * @param baseI
	 * @param baseJ
	 *            交换操作基础的Candy坐标
	 * @param targetI
	 * @param targetJ
	 *            交换操作目标的Candy坐标
	 * @return
	 */
	public static Map<Candy, List<Candy>> checkChange(Candy[][] candys,
			Integer baseI,Integer baseJ,
			Integer targetI,Integer targetJ) {

		// Returns a map from swapped candy to the cells it clears; an empty map means the swap
		// clears nothing. Integer arguments are unboxed, so a null coordinate throws.
		Map<Candy, List<Candy>> result = new HashMap<Candy, List<Candy>>();
		List<Candy> base_list = new ArrayList<Candy>(); // 基础点的消除结果
		List<Candy> target_list = new ArrayList<Candy>();// 目标点的消除结果
		List<Candy> temp_list = new ArrayList<Candy>();
		// If either swapped cell is type 20 or 21, a map entry is made for each such cell, and the
		// ordinary run check is skipped. If both cells qualify, both entries are made.
		if (candys[baseI][baseJ].getmType()==21||candys[baseI][baseJ].getmType()==20||candys[targetI][targetJ].getmType()==21||candys[targetI][targetJ].getmType()==20) { //炸弹或彩球参与的交换
			if (candys[baseI][baseJ].getmType()==20||candys[baseI][baseJ].getmType()==21) {
				switch (candys[baseI][baseJ].getmType()) {
				case 20:
					result.put(candys[baseI][baseJ], bombRemove(candys, candys[baseI][baseJ]));
					break;
				case 21:
					// A type 21 candy clears every candy of the other cell's type through
					// sameRemove, which also draws the connecting line.
					result.put(candys[baseI][baseJ], sameRemove(candys, candys[targetI][targetJ], candys[baseI][baseJ],true));
					break;
				}
			}
			if (candys[targetI][targetJ].getmType()==20||candys[targetI][targetJ].getmType()==21) {
				switch (candys[targetI][targetJ].getmType()) {
				case 20:
					result.put(candys[targetI][targetJ], bombRemove(candys, candys[targetI][targetJ]));
					break;
				case 21:
					result.put(candys[targetI][targetJ], sameRemove(candys, candys[baseI][baseJ], candys[targetI][targetJ],true));
					break;
				}
			}
		} else { //普通的移动消除			
			// moveNum grows only when some run of three exists anywhere on the board. The scan
			// also clears selected flags along lines that hold runs before clearSelected marks new
			// ones.
			if (startCheckCandy(candys).size()!=0) {
				moveNum++;
				// clearSelected marks the base candy's run partners as selected and records counts
				// in xNum/yNum that setToyEff reads below. The target is checked after it, so
				// selections made for the base are already visible.
				temp_list = clearSelected(candys, candys[baseI][baseJ]);
				base_list = getClearCandys(candys, temp_list);
				// Adds cells from destroyed effect candies in the run and then removes duplicates,
				// because both getClearCandys and addMoreEffCandy can repeat entries.
				base_list = getDiffCandy(addMoreEffCandy(candys, base_list));
				temp_list = clearSelected(candys, candys[targetI][targetJ]);
				target_list = getClearCandys(candys, temp_list);
				target_list = getDiffCandy(addMoreEffCandy(candys, target_list));
				
				if (base_list != null && base_list.size() != 0) { // 说明有消除
					// Turns the swapped candy into an effect candy based on the shape it
					// completed; the candy also stays in its own list as the last element.
					setToyEff(candys[baseI][baseJ]);
					result.put(candys[baseI][baseJ], base_list);
				}
				
				if (target_list != null && target_list.size() != 0) { // 说明有消除
					setToyEff(candys[targetI][targetJ]);
					result.put(candys[targetI][targetJ], target_list);
				}
			}
		}
		return result;
	}

	/**
	 * 设置玩具特效参数
	 * @param candy
	 */
	public static void setToyEff(Candy candy) {
		// Reads the run shape from spriteCandy and always zeroes xNum/yNum. Shapes 1 to 5 set eff
		// to the same number; shape 0 leaves eff unchanged.
		int spriteNum=CandyUtils.spriteCandy(candy);
		
		switch (spriteNum) {
		// A plain run of three only resets the counts.
		case 0://3连
			candy.setxNum(0);
			candy.setyNum(0);
			break;
		case 1://横4连
			candy.setxNum(0);
			candy.setyNum(0);
			candy.setEff(1);
			break;
		case 2://竖4连
			candy.setxNum(0);
			candy.setyNum(0);
			candy.setEff(2);
			break;
		case 3://5连及以上
			candy.setxNum(0);
			candy.setyNum(0);
			candy.setEff(3);
			break;
		case 4://中心T，L型
			candy.setxNum(0);
			candy.setyNum(0);
			candy.setEff(4);
			break;
		case 5://更大的T，L型
			candy.setxNum(0);
			candy.setyNum(0);
			candy.setEff(5);
			break;
		}
	}

	/**
	 * 判断是什么样的连消
	 * 
	 * @return 0 3连，1 横4连，2 竖4连，3 5连及以上，4 T/L型，5 更大的T/L型
	 */
	public static int spriteCandy(Candy candy) {
		// Maps the xNum/yNum counts to a shape code. Examples: (4,0) gives 1, (0,4) gives 2, (6,0)
		// gives 3, (3,3) gives 4, (5,3) gives 5. Pairs that fit no branch, such as (0,0) or (4,4),
		// keep the default 0. && binds tighter than ||, so each side of || is one pair test.
		int result = 0;
		if (candy.getxNum()==3&&candy.getyNum()==0||candy.getyNum()==3&&candy.getxNum()==0) {
			result = 0;
		}else if (candy.getxNum()==4&&candy.getyNum()==0) {
			result = 1;
		}else if (candy.getyNum()==4&&candy.getxNum()==0) {
			result = 2;
		}else if (candy.getxNum()>=5&&candy.getyNum()==0||candy.getyNum()>=5&&candy.getxNum()==0) {
			result = 3;
		}else if (candy.getxNum()==3&&candy.getyNum()==3) {
			result = 4;
		}else if ((candy.getxNum()>3&&candy.getyNum()==3)||(candy.getxNum()==3&&candy.getyNum()>3)) {
			result = 5;
		}
		return result;
	}
	/**
	 * 获取当前界面中，所有不为空的糖果
	 * 
	 * @return List in Candys
	 */
	public static List<Candy> getNotNullCandy(Candy[][] candys) {
		// Lists non-null candies column by column, from lowest y upwards within each column.
		List<Candy> resultList = new ArrayList<Candy>();
		for (Candy[] ResCandys : candys) {
			for (Candy resultCandy : ResCandys) {
				if (resultCandy != null) {
					resultList.add(resultCandy);
				}
			}
		}
		return resultList;
	}
	
	/**
	 * 对当前界面中所有不为空的糖果调用remainDelete，并返回其数量
	 * 
	 * @return 不为空的糖果数量
	 */
	public static int getRemainCandyNum(Candy[][] candys) {
		// Calls remainDelete on each non-null candy as a side effect while counting them.
		int result = 0;
		for (Candy[] ResCandys : candys) {
			for (Candy resultCandy : ResCandys) {
				if (resultCandy != null) {
					resultCandy.remainDelete();
					result++;
				}
			}
		}
		return result;
	}	

	/**
	 * 去除列表中重复的糖果
	 */
	public static List<Candy> getDiffCandy(List<Candy> contentsList) {
		// Keeps the first occurrence of each candy, going by equals, and preserves order; the cost
		// is quadratic in the list size. A null list throws.
		List<Candy> result = new ArrayList<Candy>();
		for (Candy Candy : contentsList) {
			if (!result.contains(Candy)) {
				result.add(Candy);
			}
		}
		return result;
	}

	/**
	 * 当游戏已经结束的时候，触发剩余的特效糖果
	 * 
	 * @param candys
	 * @return 特效糖果及其要删除的糖果
	 */
	public static Map<Candy, List<Candy>> finishGame(Candy[][] candys) {
		// Picks an effect candy and expands it by its eff code: 1 row, 2 column, 4 row and column,
		// 3 bomb, 5 same type. The map holds at most one entry. A null cell throws on getEff.
		Map<Candy, List<Candy>> result = new HashMap<Candy, List<Candy>>();
		List<Candy> temp = new ArrayList<Candy>();
		Candy temCandy=null;
		for (Candy[] candys2 : candys) {
			for (Candy candy : candys2) {
				// break leaves only the inner loop, so each column's lowest effect candy replaces
				// the previous pick, and the one kept comes from the highest column that has any.
				if (candy.getEff() == 1) {
					// 横特效需要触发横断处理
					temp = rowRemove(candys, candy);
					temCandy = candy;
					break;
				} else if (candy.getEff() == 2) {
					temp = verticalRemove(candys, candy);
					temCandy = candy;
					break;
				} else if (candy.getEff() == 4) {
					temp = hybridremove(candys, candy);
					temCandy = candy;
					break;
				} else if (candy.getEff() == 3) {
					temp = bombRemove(candys, candy);
					temCandy = candy;
					break;
				} else if (candy.getEff() == 5) {
					// The candy is passed as both target and colour candy, so every candy of its
					// own type below 22 is listed, and the candy itself appears twice before
					// getDiffCandy.
					temp = sameRemove(candys, candy, candy,false);
					temCandy = candy;
					break;
				}
			}
		}

		// Marks the chosen candy destroyed so that hasNoDestroyedEff and getClearedAllCandy stop
		// treating it as a live effect.
		if (temCandy!=null) {
			temCandy.setIsdestroyed(true);
			result.put(temCandy, getDiffCandy(temp));
		}
		
		return result;
	}

	/**
	 * 判断是否还有特效
	 */
	public static boolean hasEffToy(Candy[][] candys) {
		// The labelled break leaves both loops at the first candy with eff above 0. A null cell
		// throws.
		boolean flag = false;
		out: for (Candy[] candys2 : candys) {
			for (Candy candy : candys2) {
				if (candy.getEff() > 0) {
					flag = true;
					break out;
				}
			}
		}
		return flag;
	}

	/**
	 * 判断同行或同列 相邻的是否为相同元素
	 * 
	 * @param candys
	 *            当前的糖果阵列（二维数组）
	 * @param leftCandy
	 *            检测的目标
	 * @return
	 */
	public static List<Candy> clearSelected(Candy[][] candys, Candy leftCandy) {
		// Finds same-type runs through leftCandy, horizontally then vertically, and marks every
		// partner selected with a shared keyCandy. It returns the partners plus leftCandy last, or
		// an empty list. Cells in leftCandy's row and column must be non-null, because getmType is
		// called on each one walked.
		int signX = leftCandy.getSignX();
		int signY = leftCandy.getSignY();
		int mType = leftCandy.getmType();

		List<Candy> result = new ArrayList<Candy>();

		// A candy already selected by an earlier call keeps that call's key, so crossing runs join
		// the group of the candy that claimed them first.
		Candy keyCandy;// 消除的中心元素；已被选中时沿用之前的中心元素
		if (leftCandy.isSelected()) {
			keyCandy = leftCandy.getKeyCandy();
		} else {
			keyCandy = leftCandy;
		}
		// --- 横向检查 ------------------------------------//
		int temX;
		// temX stops on the first different type or at -1. That index, not the last match, is what
		// xNum holds below.
		for ( temX = signX- 1; temX >= 0; temX--) {
			Candy leftCandy_temp = candys[temX][signY];
			if (leftCandy_temp.getmType() != mType)
				break;
			result.add(leftCandy_temp);
		}
		int snap_signX=temX;//快照当前的左边位置X标号
		int xNum=temX ;
		for (temX = signX + 1; temX < candys.length; temX++) {
			Candy leftCandy_temp = candys[temX][signY];
			if (leftCandy_temp.getmType() != mType)
				break;
			result.add(leftCandy_temp);

		}
		int temxNum=temX;
		// The two stop indices are exclusive, so the run length is temxNum - xNum - 1. Example:
		// leftCandy at x=3 with equal types at x=1, 2, 4 and different ones at x=0 and x=5 gives 5
		// - 0 = 5, at least 4, and setxNum(4). xNum is written only for runs of three or more;
		// otherwise its old value stays.
		if ((temxNum - xNum)>=4) {
			//3连及以上设置计算
			leftCandy.setKeyCandy(keyCandy);//重置
			leftCandy.setxNum(temxNum - xNum -1);
		}else if ((temxNum - xNum)<=3&&result.size()>0) {
			//不足3连，移除横向相关
			for (int i = snap_signX + 1; i < temxNum; i++) {
				// For runs shorter than three, the horizontal partners just added are removed
				// again. The range also covers leftCandy's own cell, which is not in the list yet,
				// so that remove does nothing.
				result.remove(candys[i][signY]);//移除相关
			}
		}

		int temY;
		// The vertical walk appends to the same list, so any horizontal partners that survived
		// stay in place.
		for (temY = signY - 1; temY >= 0; temY--) {
			Candy leftCandy_temp = candys[signX][temY];
			if (leftCandy_temp.getmType() != mType)
				break;
			result.add(leftCandy_temp);

		}
		int yNum=temY;
		int snap_signY = temY; //快照当前的上边位置Y标号
		for (temY = signY + 1; temY < candys[0].length; temY++) {
			Candy leftCandy_temp = candys[signX][temY];
			if (leftCandy_temp.getmType() != mType)
				break;
			result.add(leftCandy_temp);

		}
		int temyNum=temY;
		// Same length rule as the horizontal pass: stop indices are exclusive and yNum is set only
		// when the run reaches three.
		if ((temyNum - yNum)>=4) {
			//3连及以上需要触发相关的特效设置
			leftCandy.setKeyCandy(keyCandy);//重置
			leftCandy.setyNum(temyNum - yNum -1);
		}else if ((temyNum - yNum)<=3&&result.size()>0) {
			//不足3连，移除纵向相关
			for (int i = snap_signY + 1; i < temyNum; i++) {
				// Removes only vertical partners; horizontal partners stay in the list even when
				// the vertical run is short.
				result.remove(candys[signX][i]);//移除相关
			}
		}
		
		// Partners become selected, but leftCandy itself is not; checkAllCandy relies on that to
		// tell a run's first cell from cells already claimed.
		if (result.size() > 0) {
			for (Candy results : result) {
				results.setKeyCandy(keyCandy);
				results.setSelected(true);
			}
			result.add(leftCandy);
			return result;
		} else {
			return result;
		}
	}

	/**
	 * 检查整个糖果阵列是否存在消除的情况（正常的消除）
	 * 
	 * @param candys
	 * @return 以中心糖果为键的需要消除的Candy列表
	 */
	public static Map<Candy, List<Candy>> checkAllCandy(Candy[][] candys) {
		// Runs clearSelected on every non-ice cell and builds groups keyed by the candy that first
		// claimed each run, then merges groups that overlap. Cells are visited column by column,
		// so which candy becomes a key depends on that order.
		Map<Candy, List<Candy>> tempresult = new HashMap<Candy, List<Candy>>(); //以映射方式保存，便于特效处理
		
		for (int i = 0; i < candys.length; i++) {
			for (int j = 0; j < candys[0].length; j++) { //所有元素进行检查
				if (candys[i][j]!=null) {
					if (candys[i][j].getmType()==-2) {
						continue; //冰块，不检查
					}else {
					// clearSelected changes selection and key state on the board, so each later
					// cell sees the marks left by earlier ones.
					List<Candy> result = clearSelected(candys, candys[i][j]);//调用单个检查方法

					List<Candy> aCandys = new ArrayList<Candy>();	
					// Toys 22 to 25 in row j 0 are listed as a one-item group keyed by
					// themselves.
					if ((j==0)&&(candys[i][j].getmType()==22||candys[i][j].getmType()==23||candys[i][j].getmType()==24||candys[i][j].getmType()==25)) {
						aCandys.add(candys[i][j]);
						aCandys = getDiffCandy(aCandys);
						tempresult.put(candys[i][j], aCandys);
					}
					// Only cells whose key candy has a recorded run shape take part: a straight
					// run of three or more, or three or more both ways.
					if (result != null && result.size() > 0&& (candys[i][j].getKeyCandy()!=null)) {//如果进行检查list是否为空
						if (candys[i][j].getKeyCandy().getxNum()>=3&&candys[i][j].getKeyCandy().getyNum()==0||candys[i][j].getKeyCandy().getyNum()>=3&&candys[i][j].getKeyCandy().getxNum()==0||candys[i][j].getKeyCandy().getxNum()>=3&&candys[i][j].getKeyCandy().getyNum()>=3) {
						// A selected cell was claimed earlier: its new partners are added to the
						// existing group of its key. If that key has no group yet, this result is
						// dropped.
						if (candys[i][j].isSelected()) {
							List<Candy> key_candys = tempresult.get(candys[i][j].getKeyCandy());
								// Each partner is added only when the group does not contain it
								// yet, and the list is deduplicated again after every add.
								if (key_candys != null&&key_candys.size()!=0) {
									for (int k = 0; k < result.size(); k++) {
										boolean isMulti = false;
										for (int o = 0; o < key_candys.size(); o++) {
											if (key_candys.get(o).equals(result.get(k))) {
												isMulti = true;
												break;
											}
										}
										if (!isMulti) {
											key_candys.add(result.get(k));
											key_candys = getDiffCandy(key_candys);
											tempresult.put(candys[i][j].getKeyCandy(), key_candys);
										}
									}
								}
							} else {
								// An unselected cell starts its own group with itself as key;
								// clearSelected put it at the end of its list.
								result = getDiffCandy(result);
								tempresult.put(candys[i][j], result);
							}
						}
					}
				}
			}
		}
	
		}
		//这里解决多个特效交叉才处理的问题
		List<Candy> cicleList = new ArrayList<Candy>();
		List<Candy> delList = new ArrayList<Candy>();
		// When one group's list contains another group's key, that group's members not yet present
		// are appended and its key is scheduled for removal. Example: group A holds candy B, which
		// keys group B = [B, C, D]; B is dropped from that list, so C and D join A and group B is
		// removed.
		for (Map.Entry<Candy, List<Candy>> map : tempresult.entrySet()) {
			cicleList.add(map.getKey());
		}
		for (Map.Entry<Candy, List<Candy>> entry : tempresult.entrySet()) {
			List<Candy> tList = entry.getValue();
			for (int k = 0; k< cicleList.size(); k++) {
				// A group is never compared with its own key.
				if (cicleList.get(k).equals(entry.getKey())) {
				}else {
					for (int o = 0; o < tList.size(); o++) {
						if (tList.get(o).equals(cicleList.get(k))) {
							List<Candy> mList = tempresult.get(cicleList.get(k));
							delList.add(cicleList.get(k));
							List<Candy> delLists = new ArrayList<Candy>();
							for (Candy candy : mList) {
								for (Candy candy2 : tList) {
									if (candy.equals(candy2)) {
										delLists.add(candy);
									}
								}
							}
							// Removes the shared candies from the other group's list in place, so
							// the map values change even before that key is deleted.
							mList.removeAll(delLists);
							if (mList.size()>0) {
								tList.addAll(mList);
							}
							break;
						}
					}
				}
			}
		}
		// A key can be listed more than once; removing it again does nothing.
		for (Candy candy : delList) {
			tempresult.remove(candy);
		}
		//处理结束返回
		return tempresult;
	}

	/**
	 * 判断列表是否多于2个元素且没有空元素
	 * 
	 */
	public static boolean isNotNullList(List<Candy> contentsList) {
		// True only for a non-null list with more than two elements, none of them null. An empty
		// list also gives true, because the size test only runs inside the loop.
		boolean IsNotNull = true;
		if (contentsList != null) {
			for (Candy Candy : contentsList) {
				if (contentsList.size() > 2 && Candy != null) {
					continue;
				} else {
					IsNotNull = false;
					break;
				}
			}
		} else {
			IsNotNull = false;
		}
		return IsNotNull;
	}

	/**
	 * 将要消除的糖果从阵列中逻辑清除（生成特效的位置保留），<br>
	 * 然后计算每列剩余糖果的下落位置。
	 * 
	 * @return 移动规则：x,原y-x,新y；多个用分号分隔
	 */
	public static String getClearedAllCandy(Candy[][] candys,
			List<Candy> contentsList, Candy leftCandy) {
		
		// Unlike the two-argument form, this resets downList but adds nothing to it, so
		// getDownList returns an empty list afterwards.
		downList = new ArrayList<Candy>();
		
		String result = ""; // 结果用于返回
		int selectIndex = -1;
		
		
		// Nothing is cleared while any listed candy is still moving; an empty string comes back
		// and the call must be repeated later.
		if (CandyUtils.checkMoveSuccess(contentsList)) {
			for (int i = 0; i < contentsList.size(); i++) {
				Candy Candy = contentsList.get(i);
				int signX = Candy.getSignX();
				int signY = Candy.getSignY();
				// The cell of leftCandy is kept when leftCandy holds an effect and the listed
				// candy there is not destroyed, so the new effect candy stays on the board.
				if (signX == leftCandy.getSignX()
						&& signY == leftCandy.getSignY()
						&& leftCandy.getEff()!=0&&!Candy.isIsdestroyed()) { // 判断是否是可以生成特效元素的位置
					selectIndex = i;
				} else {
					// A cell that is already null ends the clearing loop; later entries in the
					// list keep their cells.
					if (candys[signX][signY]== null) {
						break;
					}
					
					if (candys[signX][signY]!= null) {
						candys[signX][signY].setVisible(false);
						candys[signX][signY] = null;
					}
				}
			}
			if (selectIndex != -1) {
				// remove(int) takes the kept candy out of the caller's own list, so its column's
				// lowest removed y ignores it.
				contentsList.remove(selectIndex);
			}

			// Drops are computed from the lowest removed y in each column, as "x-minY" pairs.
			String tempString_x = CandyUtils.getMinFallCandy(contentsList); // 获取
			if (tempString_x.length() > 0) {
				String[] moveXCandyString = tempString_x.split(";");
				for (String xyString : moveXCandyString) { // 对应方向Y轴移动的元素
					int x = Integer.parseInt(xyString.split("-")[0]);
					int y = Integer.parseInt(xyString.split("-")[1]);
					// Key 0 holds the movable candies from minY upwards, each with a provisional
					// target y; key 1 holds the type -2 cells, which stay in place.
					Map<Integer, List<Candy>> tem = getXcandies(x, candys, y);
					List<Candy> upCandy = tem.get(0);
					List<Candy> downCandy = tem.get(1);
					// tempyIndex counts how often a target ran into the last -2 cell; that count
					// shifts every later candy in the column up.
					int tempyIndex =0;
						if (upCandy!=null) {
							for (int i = 0; i < upCandy.size(); i++) {
								boolean isupDown = false;
								int nextYPos = upCandy.get(i).getMoveTempY();
								if (downCandy!=null) {
									for (int j = 0; j < downCandy.size(); j++) {
										// A target y equal to a -2 cell's y moves up by one.
										// Example: column has null at y=0, -2 at y=1, candies at
										// y=2 and y=3. The provisional targets are 0 and 1; the
										// second hits the -2 cell at 1 and becomes 2, giving
										// "x,2-x,0;x,3-x,2".
										if (nextYPos == downCandy.get(j).getSignY()) {
											isupDown = true;
											if (j==downCandy.size()-1) {
												tempyIndex++;
												nextYPos = nextYPos +tempyIndex;
											}else {	
											nextYPos++;
											}
										}
									}
								}
								// A candy that hit no -2 cell still gets the shift carried from
								// earlier collisions.
								if (!isupDown) {
									nextYPos = nextYPos+tempyIndex;
								}
								// Each rule reads "x,fromY-x,toY" and is written even when fromY
								// equals toY.
								result += x + "," + upCandy.get(i).getSignY() + "-" + x + ","
										+ nextYPos + ";";
							}
						}
					}
			}
			if (result.length() > 0) {
				result = result.substring(0, result.length() - 1);
			}
			return result;
		} else {
			return result;
		}
	}

	/**
	 * Scans one column from minY upwards. Each non-ice candy gets moveTempY = its y minus the
	 * count of null and -2 cells passed so far, clamped at 0. Example: minY=1 with null at 1 and
	 * candies at 2 and 3 gives targets 1 and 2.
	 */
	private static Map<Integer, List<Candy>> getXcandies(int x,Candy[][] candies,int minY) {
		
		//存冰块的List
		List<Candy> downCandies=new ArrayList<Candy>();
		//存移动糖果的List
		List<Candy> tempCandies=new ArrayList<Candy>();

		int index=0;
		
		for(int j=minY;j<candies[x].length;j++)
		 {
			//冰块所在的位置不移动，所以存在另外一个List中
			if (candies[x][j]!=null&&candies[x][j].getmType()==-2) {
				 index++;
				downCandies.add(candies[x][j]);
			}else if (candies[x][j]!=null) {
				// The gap count includes -2 cells, so a candy above a -2 cell is first aimed past
				// it; getClearedAllCandy shifts it back when it lands on one.
				candies[x][j].setMoveTempY(j-index<0?0:j-index);
				tempCandies.add(candies[x][j]);
			}else {
				index++;
			}
			
		}
		Map<Integer, List<Candy>> map=new HashMap<Integer,List<Candy>>();
		map.put(0, tempCandies);
		map.put(1, downCandies);
		return map;
	}
	
	/**
	 * Passes each candy its position in the list, counting from 0, together with 0.1f.
	 */
	public static void removeCandy(List<Candy> candies){
		int removeindex = 0;
		for (Candy candy : candies) {
			candy.removeCandy(candy,removeindex++,0.1f);
		}
	}
	/**
	 * 清除所计算出来的消除糖果列表中的糖果（逻辑上消除）<br>
	 * 将candys中对应元素设置为null，<br>
	 * 并返回上方糖果的下落规则：x,原y-x,新y；多个用分号分隔<br>
	 * 下落的糖果保存在downList中<br>
	 * 
	 */
	public static String getClearedAllCandy(Candy[][] candys, List<Candy> contentsList) {
		
		// Nulls and hides every listed cell, then compacts each affected column downwards from its
		// lowest removed y. Example: column 3 loses y=2 and y=3 with candies at 4 and 5, giving
		// "3,4-3,2;3,5-3,3"; both candies go into downList.
		downList = new ArrayList<Candy>();
		String result = ""; // 存放结果
		
		int y = 0;
		
		for (Candy Candy : contentsList) {
			int x = Candy.getSignX();
			 y = Candy.getSignY();
			if (candys[x][y] != null&& (contentsList.size() > 0)) {
				candys[x][y].setVisible(false);
				candys[x][y]=null;
			}
		}

		// Uses the candies' stored coordinates, which still hold the removed positions even though
		// the cells are now null.
		String tempString_x = CandyUtils.getMinFallCandy(contentsList); // 获取
		if (tempString_x.length() > 0) {
			String[] moveXCandyString = tempString_x.split(";");
			for (String xyString : moveXCandyString) {
				int x = Integer.parseInt(xyString.split("-")[0]);
				int tempY = Integer.parseInt(xyString.split("-")[1]);
				// tempY is the next free slot and grows after each move, so gaps are closed in
				// order. Every non-null cell above the slot moves, type -2 included.
				for (int j = 0; j < candys[x].length; j++) {
					if (candys[x][j] != null&& j > tempY) {
						result += x + "," + j + "-" + x + "," + tempY + ";";
						// downList keeps the candies in the same order as the rules in the
						// returned string.
						downList.add(candys[x][j]);
						tempY++;
					}
				}
			}
		}

		
		if (result.length() > 0) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/**
	 * 已被销毁的特效糖果，触发对应的特效消除。<br>
	 * 
	 */
	public static List<Candy> getClearCandys(Candy[][] candys,Candy candy) {
		// Expands a single candy only when it is already destroyed and its eff is 1, 2 or 4; other
		// effects and live candies give an empty list.
		List<Candy> effRemoveList=new ArrayList<Candy>();
		if (candy.isIsdestroyed()) {
			switch (candy.getEff()) {
			case 1:	
				candy.setEffSelected(true);
				effRemoveList.addAll(rowRemove(candys, candy)) ;	
				candy.setIsdestroyed(true);
				break;
			case 2:
				candy.setEffSelected(true);
				effRemoveList.addAll(verticalRemove(candys, candy));	
				candy.setIsdestroyed(true);
				break;
			case 4:
				candy.setEffSelected(true);
				effRemoveList.addAll(hybridremove(candys, candy));
				candy.setIsdestroyed(true);
				break;
			}
		}
		return effRemoveList;
	}
	
	/**
	 * 在消除列表的基础上，叠加其中已被销毁的特效糖果的特效消除。<br>
	 * 
	 */
	public static List<Candy> getClearCandys(Candy[][] candys,List<Candy> clearCandys) {
		// Starts from the whole input and appends the expansion of each destroyed effect candy in
		// it; duplicates remain, so callers run getDiffCandy.
		List<Candy> effRemoveList=new ArrayList<Candy>();
		effRemoveList.addAll(clearCandys);
		// The loop reads clearCandys, which is never changed here, so candies added by an
		// expansion are not expanded in turn.
		for (int i=0;i<clearCandys.size();i++) {
			if (clearCandys.get(i).isIsdestroyed()) {
			switch (clearCandys.get(i).getEff()) {
			case 1:	
				clearCandys.get(i).setEffSelected(true);
				effRemoveList.addAll(rowRemove(candys, clearCandys.get(i))) ;	
				clearCandys.get(i).setIsdestroyed(true);
				break;
			case 2:
				clearCandys.get(i).setEffSelected(true);
				effRemoveList.addAll(verticalRemove(candys, clearCandys.get(i)));	
				clearCandys.get(i).setIsdestroyed(true);
				break;
			case 4:
				clearCandys.get(i).setEffSelected(true);
				effRemoveList.addAll(hybridremove(candys, clearCandys.get(i)));
				clearCandys.get(i).setIsdestroyed(true);
				break;
			}
			}		
		}
		
		return effRemoveList;
	}
	
	/**
	 * 行消除的逻辑处理 RowRemove<br>
	 * 只影响自身所在的Y轴上不同X位置的糖果元素；<br>
	 * 
	 * @param candys
	 * @param candy
	 */
	public static List<Candy> rowRemove(Candy[][] candys, Candy candy) {
		// Lists the whole row at the candy's y, skipping types 20 to 24 and -2; type 25 is
		// included, unlike the int overload. The candy is marked destroyed first. Cells are not
		// checked for null.
		candy.setIsdestroyed(true);
		List<Candy> tempList = new ArrayList<Candy>();
		for (int i = 0; i < GameData.MAP_SIZE_WIDTH; i++) {
			// The candy's own cell is in its row, so it is listed unless its type is one of those
			// skipped.
			if ((candys[i][candy.getSignY()].getmType() == 21)
					|| (candys[i][candy.getSignY()].getmType() == 20)
					|| (candys[i][candy.getSignY()].getmType() == 22)
					|| (candys[i][candy.getSignY()].getmType() == 23)
					|| (candys[i][candy.getSignY()].getmType() == 24)
					|| (candys[i][candy.getSignY()].getmType() == -2)) {
				continue;
			} else {
				tempList.add(candys[i][candy.getSignY()]);
			}
		}
		return tempList;
	}

	/**
	 * 行列同时消除 hybridremove<br>
	 * 逻辑：根据Candy找到所在的X，Y轴，然后消除整行和整列；<br>
	 * 
	 * @param candys
	 * @param candy
	 */
	public static List<Candy> hybridremove(Candy[][] candys, Candy candy) {
		// Row plus column through the candy, skipping types 20 to 24 and -2; unlike rowRemove and
		// verticalRemove, it does not mark the candy destroyed.
		List<Candy> tempList = new ArrayList<Candy>();
		for (int i = 0; i < GameData.MAP_SIZE_WIDTH; i++) {
			if ((candys[i][candy.getSignY()].getmType() == 21)
					|| (candys[i][candy.getSignY()].getmType() == 20)
					|| (candys[i][candy.getSignY()].getmType() == 22)
					|| (candys[i][candy.getSignY()].getmType() == 23)
					|| (candys[i][candy.getSignY()].getmType() == 24)
					|| (candys[i][candy.getSignY()].getmType() == -2)) {
				continue;
			} else {
				tempList.add(candys[i][candy.getSignY()]);
			}
		}
		// Only the column pass skips null cells; the row pass above reads getmType directly.
		for (int j = 0; j < GameData.MAP_SIZE_HEIGHT; j++) {
			if (candys[candy.getSignX()][j]!=null) {
				if ((candys[candy.getSignX()][j].getmType() == 21)
						|| (candys[candy.getSignX()][j].getmType() == 20)
						|| (candys[candy.getSignX()][j].getmType() == 22)
						|| (candys[candy.getSignX()][j].getmType() == 23)
						|| (candys[candy.getSignX()][j].getmType() == 24)
						|| (candys[candy.getSignX()][j].getmType() == -2)) {
					continue;
				} else {
					tempList.add(candys[candy.getSignX()][j]);
				}
			}
		}
		// The candy's own cell is in both passes, so deduplication removes the second copy.
		return getDiffCandy(tempList);
	}

	/**
	 * 竖消除的逻辑处理
	 * 
	 * @param candys
	 * @param candy
	 * @return
	 */
	public static List<Candy> verticalRemove(Candy[][] candys, Candy candy) {
		// Lists the column at the candy's x, skipping null cells, types 20 to 24 and -2, after
		// marking the candy destroyed.
		candy.setIsdestroyed(true);
		List<Candy> tempList = new ArrayList<Candy>();
		for (int j = 0; j < GameData.MAP_SIZE_HEIGHT; j++) {
			if (candys[candy.getSignX()][j]!=null) {
				if ((candys[candy.getSignX()][j].getmType() == 21)
						|| (candys[candy.getSignX()][j].getmType() == 20)
						|| (candys[candy.getSignX()][j].getmType() == 22)
						|| (candys[candy.getSignX()][j].getmType() == 23)
						|| (candys[candy.getSignX()][j].getmType() == 24)
						|| (candys[candy.getSignX()][j].getmType() == -2)) {
					continue;
				} else {
					tempList.add(candys[candy.getSignX()][j]);
				}
			}
		}
		return tempList;
	}

	/**
	 * 彩球的逻辑处理
	 * 
	 * @param candys
	 * @param candy
	 *            要消除的类型所对应的元素
	 * @param colourCandy
	 *            彩球元素
	 * @param showLine
	 *            是否显示连线
	 * @return 处理结果
	 */
	public static List<Candy> sameRemove(Candy[][] candys, Candy candy,
			Candy colourCandy,boolean showLine) {
		// Clears every cell whose type matches candy, plus the colour candy. Every cell is read
		// with getmType, so a null cell throws.
		List<Candy> tempList = new ArrayList<Candy>();
		// Only types below 22 spread; for higher types just the colour candy is returned, and
		// neither candy is marked destroyed.
		if (candy.getmType()<22) {
			candy.setIsdestroyed(true);
			colourCandy.setIsdestroyed(true);
			// The colour candy comes first, and the matching cells, candy itself among them,
			// follow in column order.
			tempList.add(colourCandy);
			for (int i=0;i<GameData.MAP_SIZE_WIDTH;i++) {
				for (int j=0;j<GameData.MAP_SIZE_HEIGHT;j++) {
					// When candy and colourCandy are the same object, as in finishGame, that candy
					// is listed a second time here.
					if (candys[i][j].getmType() == candy.getmType()) {
							tempList.add(candys[i][j]);
						}
					}
				}
			// mPlayScreen must be set through setmPlayScreen before a call with showLine true.
			if (showLine) {
				mPlayScreen.getSameLine(tempList);
			}
				} else {
				tempList.add(colourCandy);
			}
		return tempList;
		}
	
	/**
	 * 炸弹的消除
	 * 
	 * @param candys
	 * @param candy
	 * @return
	 */
	public static List<Candy> bombRemove(Candy[][] candys, Candy candy) {
		// Lists the candy and up to eight neighbours, with branches written for indices 0 to 6. A
		// position matching no branch, such as x=7, lists only the candy. Example: (0,3) adds
		// (0,4), (0,2), (1,2), (1,3) and (1,4).
		List<Candy> tempList = new ArrayList<Candy>();
		int temx = candy.getSignX();
		int temy = candy.getSignY();
		candy.setIsdestroyed(true);
		tempList.add(candys[temx][temy]); // 0：：：消除自身
		List<Candy> temCandys =new ArrayList<Candy>();
		// Interior cells take the full 3x3 block; the branches after it handle edges and corners.
		if ((temx > 0 && temx < 6) && (temy > 0 && temy < 6)) {
			tempList.add(candys[temx - 1][temy - 1]); // 1：：：常规消除
			tempList.add(candys[temx - 1][temy]); // 2：：：常规消除
			tempList.add(candys[temx - 1][temy + 1]); // 3：：：常规消除
			tempList.add(candys[temx][temy + 1]); // 4：：：常规消除
			tempList.add(candys[temx][temy - 1]); // 5：：：常规消除
			tempList.add(candys[temx + 1][temy - 1]); // 6：：：常规消除
			tempList.add(candys[temx + 1][temy]); // 7：：：常规消除
			tempList.add(candys[temx + 1][temy + 1]); // 8：：：常规消除
		} else if (temx == 0 && temy > 0 && temy < 6) {
			tempList.add(candys[temx][temy + 1]); // 4：：：常规消除
			tempList.add(candys[temx][temy - 1]); // 5：：：常规消除
			tempList.add(candys[temx + 1][temy - 1]); // 6：：：常规消除
			tempList.add(candys[temx + 1][temy]); // 7：：：常规消除
			tempList.add(candys[temx + 1][temy + 1]); // 8：：：常规消除
		} else if (temx == 6 && (temy > 0 && temy < 6)) {
			tempList.add(candys[temx - 1][temy - 1]); // 1：：：常规消除
			tempList.add(candys[temx - 1][temy]); // 2：：：常规消除
			tempList.add(candys[temx - 1][temy + 1]); // 3：：：常规消除
			tempList.add(candys[temx][temy + 1]); // 4：：：常规消除
			tempList.add(candys[temx][temy - 1]); // 5：：：常规消除
		} else if (temy == 0 && (temx > 0 && temx < 6)) {
			tempList.add(candys[temx - 1][temy]); // 2：：：常规消除
			tempList.add(candys[temx - 1][temy + 1]); // 3：：：常规消除
			tempList.add(candys[temx][temy + 1]); // 4：：：常规消除
			tempList.add(candys[temx + 1][temy]); // 7：：：常规消除
			tempList.add(candys[temx + 1][temy + 1]); // 8：：：常规消除
		} else if (temy == 6 && (temx > 0 && temx < 6)) {
			tempList.add(candys[temx - 1][temy - 1]); // 1：：：常规消除
			tempList.add(candys[temx - 1][temy]); // 2：：：常规消除
			tempList.add(candys[temx][temy - 1]); // 5：：：常规消除
			tempList.add(candys[temx + 1][temy - 1]); // 6：：：常规消除
			tempList.add(candys[temx + 1][temy]); // 7：：：常规消除
		} else if (temx == 0 && temy == 0) {
			tempList.add(candys[temx][temy + 1]); // 4：：：常规消除
			tempList.add(candys[temx + 1][temy]); // 7：：：常规消除
			tempList.add(candys[temx + 1][temy + 1]); // 8：：：常规消除
		} else if (temx == 0 && temy == 6) {
			tempList.add(candys[temx][temy - 1]); // 5：：：常规消除
			tempList.add(candys[temx + 1][temy - 1]); // 6：：：常规消除
			tempList.add(candys[temx + 1][temy]); // 7：：：常规消除
		} else if (temx == 6 && temy == 6) {
			tempList.add(candys[temx - 1][temy - 1]); // 1：：：常规消除
			tempList.add(candys[temx - 1][temy]); // 2：：：常规消除
			tempList.add(candys[temx][temy - 1]); // 5：：：常规消除
		} else if (temx == 6 && temy == 0) {
			tempList.add(candys[temx - 1][temy]); // 2：：：常规消除
			tempList.add(candys[temx - 1][temy + 1]); // 3：：：常规消除
			tempList.add(candys[temx][temy + 1]); // 4：：：常规消除
		}
		
		// Toy cells of types 22 to 25 are taken out of the blast; remove(Object) drops only the
		// first copy of each.
		List<Candy> tempCandys1 = getTargetToy(candys);
		
		for (Candy candy2 : tempCandys1) {
			if (tempList.contains(candy2)) {
				tempList.remove(candy2);
			}
		}
		
		// Type -2 cells are gathered into a separate list and removed afterwards, because removing
		// inside the for-each would throw ConcurrentModificationException.
		for (Candy candy3 : tempList) {
			if (candy3.getmType()==-2) {
				if (tempList.contains(candy3)) {
					temCandys.add(candy3);
				}	
			}
		}
		
		tempList.removeAll(temCandys);
		return tempList;
	}

	/**
	 * Filled only by the two-argument getClearedAllCandy.
	 */
	public static List<Candy> getDownList() {
		return downList;
	}

	public static void setDownList(List<Candy> downList) {
		CandyUtils.downList = downList;
	}

	/**
	 * 判断目前面板上是否还能消除，如果不能返回true 进行改变模式处理
	 * 
	 * @return boolean值
	 */
	public static boolean isNoMoves(Candy[][] candys) {
		// 横向循环
		boolean isNomoves = true;

		// True when no single swap of a plain candy (type 0 to 19) with a non-ice neighbour would
		// line it up with two equal candies. Every cell is read with getmType, so a null cell
		// throws.
		for (int i = 0; i < candys.length; i++) {
			// 竖向循环
			for (int j = 0; j < candys[0].length; j++) {

				// The outer index i runs over x and the inner index j over y, so "next column"
				// means i+1.
				int mType = candys[i][j].getmType();
				// For each direction the neighbour must not be -2, and the candy, placed at the
				// neighbour, must match two cells: both on one side, one on each side, or two
				// further along the move direction. Example: type 5 at (2,3) with type 5 at (3,4)
				// and (3,5), and (3,3) not ice, means a move exists.
				if (candys[i][j].getmType()!=-2&& candys[i][j].getmType()>=0&&candys[i][j].getmType()<=19
						&& ( // 与下一列交换
						(i + 1 < candys.length
								&& ((j + 2 < candys[0].length
										&& mType == candys[i + 1][j + 1].getmType()
										&& mType == candys[i + 1][j + 2].getmType() && candys[i + 1][j].getmType()!=-2)
										|| (j + 1 < candys[0].length
												&& j - 1 >= 0
												&& mType == candys[i + 1][j + 1].getmType()
												&& mType == candys[i + 1][j - 1].getmType() && candys[i + 1][j].getmType()!=-2)
										|| (j - 2 >= 0
												&& mType == candys[i + 1][j - 1].getmType()
												&& mType == candys[i + 1][j - 2].getmType() && candys[i + 1][j].getmType()!=-2)
										|| (i + 3 < candys.length
												&& mType == candys[i + 2][j].getmType()
												&& mType == candys[i + 3][j].getmType() && candys[i + 1][j].getmType()!=-2)))
						// 与上一列交换
						|| (i - 1 >= 0
								&& ((j + 2 < candys[0].length
										&& mType == candys[i - 1][j + 1].getmType()
										&& mType == candys[i - 1][j + 2].getmType() && candys[i - 1][j].getmType()!=-2)
										|| (j + 1 < candys[0].length
												&& j - 1 >= 0
												&& mType == candys[i - 1][j + 1].getmType()
												&& mType == candys[i - 1][j - 1].getmType() && candys[i - 1][j].getmType()!=-2)
										|| (j - 2 >= 0
												&& mType == candys[i - 1][j - 1].getmType()
												&& mType == candys[i - 1][j - 2].getmType() && candys[i - 1][j].getmType()!=-2)
										|| (i - 3 >= 0
												&& mType == candys[i - 2][j].getmType()
												&& mType == candys[i - 3][j].getmType() && candys[i - 1][j].getmType()!=-2)))
						// 与下一行交换
						|| (j + 1 < candys[0].length
								&& ((i + 2 < candys.length
										&& mType == candys[i + 1][j + 1].getmType()
										&& mType == candys[i + 2][j + 1].getmType() && candys[i][j + 1].getmType()!=-2)
										|| (i - 2 >= 0
												&& mType == candys[i - 1][j + 1].getmType()
												&& mType == candys[i - 2][j + 1].getmType() && candys[i][j + 1].getmType()!=-2)
										|| (j + 3 < candys[0].length
												&& mType == candys[i][j + 2].getmType()
												&& mType == candys[i][j + 3].getmType() && candys[i][j + 1].getmType()!=-2)
										|| (i + 1 < candys.length
												&& i - 1 >= 0
												&& mType == candys[i - 1][j + 1].getmType()
												&& mType == candys[i + 1][j + 1].getmType() && candys[i][j + 1].getmType()!=-2)))
						// 与上一行交换
						|| (j - 1 >= 0
								&& ((i + 2 < candys.length
										&& mType == candys[i + 1][j - 1].getmType()
										&& mType == candys[i + 2][j - 1].getmType() && candys[i][j - 1].getmType()!=-2)
										|| (i - 2 >= 0
												&& mType == candys[i - 1][j - 1].getmType()
												&& mType == candys[i - 2][j - 1].getmType() && candys[i][j - 1].getmType()!=-2)
										|| (j - 3 >= 0
												&& mType == candys[i][j - 2].getmType()
												&& mType == candys[i][j - 3].getmType() && candys[i][j - 1].getmType()!=-2)
										|| (i + 1 < candys.length
												&& i - 1 >= 0
												&& mType == candys[i - 1][j - 1].getmType()
												&& mType == candys[i + 1][j - 1].getmType() && candys[i][j - 1].getmType()!=-2))))) {
					// break leaves only the inner loop; the remaining columns are still scanned,
					// but flag stays false.
					isNomoves = false;
					break;
				}
			}
		}
		return isNomoves;
	}

	/**
	 * 获取一组交换后可以消除的提示糖果
	 * 
	 * @return 提示糖果列表，没有则为空
	 */
	public static List<Candy> getTipsCandy(Candy[][] candys) {
		// Tests the same swap patterns as isNoMoves in the same order and returns the first triple
		// found: the candy to move, then its two partners. The list is empty when no move exists.
		List<Candy> tipsCandy = new ArrayList<Candy>();
		boolean unNoMoves = false;
		// 横向循环
		L1: for (int i = 0; i < candys.length; i++) {
			// 竖向循环
			for (int j = 0; j < candys[0].length; j++) {
				// Only the moving candy is checked for null; its neighbours are read with getmType
				// directly.
				if (candys[i][j] == null || candys[i][j].getmType() == -2 
						|| candys[i][j].getmType()<0||candys[i][j].getmType()>19) {
					continue;
				}
				int type = candys[i][j].getmType();
				// Each direction is tried only when the neighbour it swaps with is not -2.
				if (i + 1 < candys.length  && candys[i + 1][j].getmType() !=-2) {
					if(j + 2 < candys[0].length
							&& type == candys[i + 1][j + 1].getmType()
							&& type == candys[i + 1][j + 2].getmType()){
						tipsCandy.add(candys[i][j]);
						tipsCandy.add(candys[i + 1][j + 1]);
						tipsCandy.add(candys[i + 1][j + 2]);
						unNoMoves = true;
					}else if(j + 1 < candys[0].length
							&& j - 1 >= 0
							&& type == candys[i + 1][j + 1].getmType()
							&& type == candys[i + 1][j - 1].getmType()){
						tipsCandy.add(candys[i][j]);
						tipsCandy.add(candys[i + 1][j + 1]);
						tipsCandy.add(candys[i + 1][j - 1]);
						unNoMoves = true;
					}else if(j - 2 >= 0
							&& type == candys[i + 1][j - 1].getmType()
							&& type == candys[i + 1][j - 2].getmType()){
						tipsCandy.add(candys[i][j]);
						tipsCandy.add(candys[i + 1][j - 1]);
						tipsCandy.add(candys[i + 1][j - 2]);
						unNoMoves = true;
					}else if(i + 3 < candys.length
							&& type == candys[i + 2][j].getmType()
							&& type == candys[i + 3][j].getmType()){
						tipsCandy.add(candys[i][j]);
						tipsCandy.add(candys[i + 2][j]);
						tipsCandy.add(candys[i + 3][j]);
						unNoMoves = true;
					}
					// The labelled break stops both loops after the first hit, so at most three
					// candies are returned.
					if (unNoMoves) {
						break L1;
					}

				}
				if (i - 1 >= 0 && candys[i - 1][j].getmType() !=-2) {
					if(j + 2 < candys[0].length
							&& type == candys[i - 1][j + 1].getmType()
							&& type == candys[i - 1][j + 2].getmType()){
						tipsCandy.add(candys[i][j]);
						tipsCandy.add(candys[i - 1][j + 1]);
						tipsCandy.add(candys[i - 1][j + 2]);
						unNoMoves = true;
					} else if(j + 1 < candys[0].length
							&& j - 1 >= 0
							&& type == candys[i - 1][j + 1].getmType()
							&& type == candys[i - 1][j - 1].getmType()){
						tipsCandy.add(candys[i][j]);
						tipsCandy.add(candys[i - 1][j - 1]);
						tipsCandy.add(candys[i - 1][j + 1]);
						unNoMoves = true;
					}else if(j - 2 >= 0
							&& type == candys[i - 1][j - 1].getmType()
							&& type == candys[i - 1][j - 2].getmType()){
						tipsCandy.add(candys[i][j]);
						tipsCandy.add(candys[i - 1][j - 1]);
						tipsCandy.add(candys[i - 1][j - 2]);
						unNoMoves = true;
					}else if(i - 3 >= 0
							&& type == candys[i - 2][j].getmType()
							&& type == candys[i - 3][j].getmType()){
						tipsCandy.add(candys[i][j]);
						tipsCandy.add(candys[i - 2][j]);
						tipsCandy.add(candys[i - 3][j]);
						unNoMoves = true;
					}
					if (unNoMoves) {
						break L1;
					}
					
				}
				if (j + 1 < candys[0].length  && candys[i][j + 1].getmType() !=-2) {
					if(i + 2 < candys.length
							&& type == candys[i + 1][j + 1].getmType()
							&& type == candys[i + 2][j + 1].getmType()){
						tipsCandy.add(candys[i][j]);
						tipsCandy.add(candys[i + 1][j + 1]);
						tipsCandy.add(candys[i + 2][j + 1]);
						unNoMoves = true;
					} else 	if(i - 2 >= 0
							&& type == candys[i - 1][j + 1].getmType()
							&& type == candys[i - 2][j + 1].getmType()){
						tipsCandy.add(candys[i][j]);
						tipsCandy.add(candys[i - 1][j + 1]);
						tipsCandy.add(candys[i - 2][j + 1]);
						unNoMoves = true;
					}else if(j + 3 < candys[0].length
							&& type == candys[i][j + 2].getmType()
							&& type == candys[i][j + 3].getmType()){
						tipsCandy.add(candys[i][j]);
						tipsCandy.add(candys[i][j + 2]);
						tipsCandy.add(candys[i][j + 3]);
						unNoMoves = true;
					}else if(i + 1 < candys.length
							&& i - 1 >= 0
							&& type == candys[i - 1][j + 1].getmType()
							&& type == candys[i + 1][j + 1].getmType()){
						tipsCandy.add(candys[i][j]);
						tipsCandy.add(candys[i - 1][j + 1]);
						tipsCandy.add(candys[i + 1][j + 1]);
						unNoMoves = true;
					}
					if (unNoMoves) {
						break L1;
					}
					
				}
				if (j - 1 >= 0  && candys[i][j - 1].getmType() !=-2) {
					if(i + 2 < candys.length
							&& type == candys[i + 1][j - 1].getmType()
							&& type == candys[i + 2][j - 1].getmType()){
						tipsCandy.add(candys[i][j]);
						tipsCandy.add(candys[i + 1][j - 1]);
						tipsCandy.add(candys[i + 2][j - 1]);
						unNoMoves = true;
					} else if(i - 2 >= 0
							&& type == candys[i - 1][j - 1].getmType()
							&& type == candys[i - 2][j - 1].getmType()){
						tipsCandy.add(candys[i][j]);
						tipsCandy.add(candys[i - 1][j - 1]);
						tipsCandy.add(candys[i - 2][j - 1]);
						unNoMoves = true;
					}else if(j - 3 >= 0
							&& type == candys[i][j - 2].getmType()
							&& type == candys[i][j - 3].getmType()){
						tipsCandy.add(candys[i][j]);
						tipsCandy.add(candys[i][j - 2]);
						tipsCandy.add(candys[i][j - 3]);
						unNoMoves = true;
					}else if(i + 1 < candys.length
							&& i - 1 >= 0
							&& type == candys[i - 1][j - 1].getmType()
							&& type == candys[i + 1][j - 1].getmType()){
						tipsCandy.add(candys[i][j]);
						tipsCandy.add(candys[i - 1][j - 1]);
						tipsCandy.add(candys[i + 1][j - 1]);
						unNoMoves = true;
					}
					if (unNoMoves) {
						break L1;
					}

				}		
			}
		}
		return tipsCandy;
	}

	/**
	 * 获取分数计算结果
	 * 
	 */
	public static long getRemoveScore(List<Candy> list) {
		// Sizes 3 to 7 score 5·n·(n+1): 3 gives 60, 4 gives 100, 7 gives 280. Sizes 8 and up score
		// 50 per candy past 5, plus 150, so 8 gives 300. Lists shorter than 3 score 0.
		long score=0;
		if ((list.size()>=3)&&(list.size()<=7)) {
			// The product is computed in int before it widens to long, and it is exact for n ≤ 7.
			score=list.size()*(list.size()*10+10)/2;
		}else if (list.size()>=8) {
			// Grows linearly beyond 7, keeping continuity: 7 gives 280 and 8 gives 300.
			score=(list.size()-5)*50+150;
		}
		
		return score;
	}

	/**
	 * 将Map中的消除列表合并到List中，并累加消除分数
	 * 
	 */
	public static List<Candy> getListFromMap(Map<Candy, List<Candy>> clearallCandys) {
		
		// Concatenates every group's cells in map order without removing duplicates across groups;
		// only the score is computed on a deduplicated list.
		List<Candy> of = new ArrayList<Candy>();
		
		for (Map.Entry<Candy, List<Candy>> set : clearallCandys.entrySet()) {
			of.addAll(set.getValue());
			// Each call adds to the static total, which keeps growing until setRemoveScore resets
			// it.
			removeScore +=getRemoveScore(getDiffCandy(set.getValue()));
		}
		
		return of;
	}

	/**
	 * 确认交换动画是否完成，假如baseCandy和targetCandy有一个不存在，返回false
	 * 
	 */
	public static boolean changeSuccess(Candy baseCandy, Candy targetCandy) {
		// True only when both candies exist and both report isChangeAction.
		boolean result = false;
		if (baseCandy == null || targetCandy == null) {
			return result;
		} else {
			if (baseCandy.isChangeAction()&&targetCandy.isChangeAction()) {
				result = true;
			}
		}
		return result;
	}
	
	/**
	 * 判断冰面是否已经全部移除
	 * 
	 */
	public static boolean tileRemoveSuccess(List<BackTileGroup> tilegroups) {
		// True only for an empty list; the tiles' state is not checked.
		boolean result = false;
		if (tilegroups.size() == 0) {
			result = true;
		}
		return result;
	}
	
	
	
	public static boolean hasTargetToy(Candy[][] candys){
		// Counts non-null cells of types 22 to 24; type 25 is not counted.
		boolean flag=false;
		int toycount = 0;
		for (int i=0;i<candys.length;i++) {
			for (int j=0;j<candys[i].length;j++) {
				if (candys[i][j]!=null) {
				if (candys[i][j].getmType()==22||candys[i][j].getmType()==23||candys[i][j].getmType()==24) {
					toycount++;
				}	
			}
		}
		}
		// Two or more such cells make the result true.
		if (toycount>=2) {
			flag = true;
		}
		return flag;
	}
	
	public static List<Candy> getTargetToy(Candy[][] candys) {
		// Lists cells of types 22 to 25 within GameData bounds; cells are not checked for null.
		List<Candy> tempList = new ArrayList<Candy>();
		for (int i=0;i<GameData.MAP_SIZE_WIDTH;i++) {
			for (int j=0;j<GameData.MAP_SIZE_HEIGHT;j++) {
				if (candys[i][j].getmType() == 22) {
						tempList.add(candys[i][j]);
					}
				else if (candys[i][j].getmType() == 23) {
					tempList.add(candys[i][j]);
				}
				else if (candys[i][j].getmType() == 24) {
					tempList.add(candys[i][j]);
			}
				else if (candys[i][j].getmType() == 25) {
					tempList.add(candys[i][j]);
				}
			}
		}
		return tempList;
	}
	

	public static long getRemoveScore() {
		return removeScore;
	}

	public static void setRemoveScore(long initScore) {
		CandyUtils.removeScore = initScore;
	}

	public static int getMoveNum() {
		return moveNum;
	}

	public static void setMoveNum(int moveNum) {
		CandyUtils.moveNum = moveNum;
	}

	public static int getCanMoveNum() {
		return canMoveNum;
	}

	public static void setCanMoveNum(int canMoveNum) {
		CandyUtils.canMoveNum = canMoveNum;
	}

	public static boolean isChangeSuccess() {
		return changeSuccess;
	}

	public static void setChangeSuccess(boolean changeSuccess) {
		CandyUtils.changeSuccess = changeSuccess;
	}

	public static int getBaseI() {
		return baseI;
	}

	public static void setBaseI(int baseI) {
		CandyUtils.baseI = baseI;
	}

	public static int getBaseJ() {
		return baseJ;
	}

	public static void setBaseJ(int baseJ) {
		CandyUtils.baseJ = baseJ;
	}

	public static int getTargetI() {
		return targetI;
	}

	public static void setTargetI(int targetI) {
		CandyUtils.targetI = targetI;
	}

	public static int getTargetJ() {
		return targetJ;
	}

	public static void setTargetJ(int targetJ) {
		CandyUtils.targetJ = targetJ;
	}
	
	public static boolean isVisible(List<Candy> leftCandys){
		boolean flag=true;
		for (Candy candy : leftCandys) {
			if (candy==null) {
				flag=false;
				break;
			}else if (!candy.isVisible()) {
				flag=false;
				break;
			}
		}
		return flag;
	}
	
	public static boolean hasNoDestroyedEff(List<Candy> effCandys){
		boolean flag = false;
		for (Candy candy:effCandys) {
			if (candy.getEff()!=0&&!candy.isIsdestroyed()) {
				flag = true;
				break;
			}	
		}
		return flag;
	}



	public static int getStarNum(int total, int move) {
		// Compares as float against 10% and 30% of total. Example: total=100 gives 1 for move ≤
		// 10, 2 for 11 to 30 and 3 above 30.
		return move <= total * 0.1F ? 1 : move > total * 0.1F && move <= total * 0.3F ? 2 : 3;
	}
	
	
	
	public static boolean isBarrier(String barrier,int i,int j){
		// Reports whether (i, j) appears in a list like "1:2, 3:4"; each number is trimmed before
		// parsing. A null or empty string gives false.
		boolean flag = false;
		if (barrier != null && !"".equals(barrier)) {
			// An entry without ':' throws ArrayIndexOutOfBoundsException, and a non-numeric part
			// throws NumberFormatException.
			String[] candyXY = barrier.split(",");
			for (String s : candyXY) {
				String[] xy2 = s.split(":");
				int x = Integer.parseInt(xy2[0].trim());
				int y = Integer.parseInt(xy2[1].trim());
				if (i==x&&j==y) {
					flag=true;
					break;
				}
			}
		}
		return flag;
	}

	public static String getBarrierString() {
		return barrierString;
	}

	public static void setBarrierString(String barrierString) {
		CandyUtils.barrierString = barrierString;
	}
	
	public static int getLevelNum() {
		return levelNum;
	}

	public static void setLevelNum(int levelNum) {
		CandyUtils.levelNum = levelNum;
	}
	
	 /**
	  * 在消除列表的基础上，叠加其中已被销毁的特效糖果所带来的消除
	  * 
	  * @param candys
	  * @param result
	  * @return
	  */
	public static List<Candy> addMoreEffCandy(Candy[][] candys, List<Candy> result) {
		 
		 // For each destroyed effect candy in result, appends the whole of getClearCandys(result),
		 // which is the input plus every expansion. With k such candies the input appears k+1
		 // times, so callers deduplicate.
		 List<Candy> morelist = new ArrayList<Candy>(); // 存放结果
			morelist.addAll(result);//叠加之前的list
			// The list iterated is result, not morelist, so appending does not disturb the loop.
			for (Candy candy : result) {
				if (candy.getEff()>0&&candy.isIsdestroyed()) {
							candy.setIsdestroyed(true);
							morelist.addAll(CandyUtils.getClearCandys(candys,result));
							}
				}
		 return morelist; 
	}
	
	public static List<Candy> verticalRemove(Candy[][] candys, int x) {
		// Same column filter as the Candy overload but also skips type 25; it does not mark
		// anything destroyed.
		List<Candy> tempList = new ArrayList<Candy>();
		for (int j = 0; j < GameData.MAP_SIZE_HEIGHT; j++) {
			if (candys[x][j]!=null) {
				if ((candys[x][j].getmType() == 21)
						|| (candys[x][j].getmType() == 20)
						|| (candys[x][j].getmType() == 22)
						|| (candys[x][j].getmType() == 23)
						|| (candys[x][j].getmType() == 24)
						|| (candys[x][j].getmType() == 25)
						|| (candys[x][j].getmType() == -2)) {
					continue;
				} else {
					tempList.add(candys[x][j]);
				}
			}
		}
		return tempList;
	}
	
	public static List<Candy> rowRemove(Candy[][] candys, int y) {
		// Row counterpart of verticalRemove(int): skips null cells, types 20 to 25 and -2.
		List<Candy> tempList = new ArrayList<Candy>();
		for (int i = 0; i < GameData.MAP_SIZE_WIDTH; i++) {
			if ((candys[i][y] != null) ) {
			if ((candys[i][y].getmType() == 21)
					|| (candys[i][y].getmType() == 20)
					|| (candys[i][y].getmType() == 22)
					|| (candys[i][y].getmType() == 23)
					|| (candys[i][y].getmType() == 24)
					|| (candys[i][y].getmType() == 25)
					|| (candys[i][y].getmType() == -2)) {
				continue;
			} else {
				tempList.add(candys[i][y]);
			}
			}
		}
		return tempList;
	}
	
	public static void changeToSameEff(Candy[][] candys, Candy candy) {
		// Every candy of the given type is marked destroyed and takes that candy's eff. A null
		// cell throws.
		for (Candy[] candies : candys) {
			for (Candy candy2 : candies) {
				if (candy2.getmType()==candy.getmType()) {
					candy2.setIsdestroyed(true);
					candy2.setEff(candy.getEff());
				}
			}
		}
	}
	
	
	public static List<Candy> clearAllCandys(Candy[][] candys) {
		// Lists every non-null cell that is not -2 and has a type below 22.
		List<Candy> result = new ArrayList<Candy>();
		for (Candy[] candies : candys) {
			for (Candy candy : candies) {
				if (candy==null) {
					continue;
				}else if (candy.getmType()!=-2&&candy.getmType()<22) {
					result.add(candy);
				}
			}
		}
		return result;
	}
	/**
	 * 特效两两消除处理算法
	 * 
	 * @param candys
	 * @param baseCandy
	 * @param targetCandy
	 * @return
	 */
	public static Map<Candy, List<Candy>> getdoubleEff(Candy[][] candys,
			Candy baseCandy, Candy targetCandy) {

		// Builds the clearing for a swap of two effect candies. Each branch keys the cells to the
		// candy that causes them; some branches add only one entry.
		Map<Candy, List<Candy>> result;
		// Equal coordinates give an empty map, and neither candy is marked.
		if (baseCandy.getSignX()==targetCandy.getSignX()&&baseCandy.getSignY()==targetCandy.getSignY()) {
			result = new HashMap<Candy, List<Candy>>();
		}else{
		result = new HashMap<Candy, List<Candy>>();
		List<Candy> baseList = new ArrayList<Candy>(); //基本特效消除列表
		List<Candy> targetList = new ArrayList<Candy>(); //目标特效消除列表

		// Both candies are marked destroyed before any branch runs, so the lists built below treat
		// them as used.
		baseCandy.setIsdestroyed(true);
		targetCandy.setIsdestroyed(true);
		int mSignXIndex = baseCandy.getSignX();
		int mSignYIndex = baseCandy.getSignY();
		int tmSignXIndex = targetCandy.getSignX();
		int tmSignYIndex = targetCandy.getSignY();
			// 竖和横，横和竖 --- 交叉消除
		if (baseCandy.getEff()<3&&targetCandy.getEff()<3) {
			baseList.addAll(CandyUtils.rowRemove(candys, baseCandy));
			baseList.addAll(CandyUtils.verticalRemove(candys, baseCandy)); 
	
			targetList.addAll(CandyUtils.rowRemove(candys, targetCandy)); 
			targetList.addAll(CandyUtils.verticalRemove(candys, targetCandy));
			result.put(baseCandy, CandyUtils.getDiffCandy(baseList));
			result.put(targetCandy, CandyUtils.getDiffCandy(targetList));
			}	//竖，横和炸弹
		else if (baseCandy.getEff()==3&&targetCandy.getEff()<3||baseCandy.getEff()<3&&targetCandy.getEff()==3) {
		
			// With eff 3 on one side and eff 0, 1 or 2 on the other, each candy uses its own
			// effect. A row candy also clears the row below it (or y+1 when y is 0), a column
			// candy the column to its left (or x+1 when x is 0), and eff 0 adds nothing.
			switch (baseCandy.getEff()) {
			// Example: a row candy at y=0 clears rows 0 and 1.
			case 1:	if (mSignYIndex==0){
				baseList.addAll(CandyUtils.rowRemove(candys, baseCandy)); 
				baseList.addAll(CandyUtils.rowRemove(candys, mSignYIndex+1));
			}else {
				baseList.addAll(CandyUtils.rowRemove(candys, baseCandy)); 
				baseList.addAll(CandyUtils.rowRemove(candys, mSignYIndex-1));
			} break;
			case 2:if (mSignXIndex==0) {
				baseList.addAll(CandyUtils.verticalRemove(candys, baseCandy));
				baseList.addAll(CandyUtils.verticalRemove(candys, mSignXIndex+1));
			}else {
				baseList.addAll(CandyUtils.verticalRemove(candys, baseCandy));
				baseList.addAll(CandyUtils.verticalRemove(candys, mSignXIndex-1));
			} break;
			// The eff 3 side clears the usual 3x3 block around it.
			case 3:baseList.addAll(CandyUtils.bombRemove(candys, baseCandy)); break;
			}
			
			switch (targetCandy.getEff()) {
			case 1:if (tmSignYIndex==0){
				targetList.addAll(CandyUtils.rowRemove(candys, targetCandy)); 
				targetList.addAll(CandyUtils.rowRemove(candys, tmSignYIndex+1));
			}else {
				targetList.addAll(CandyUtils.rowRemove(candys, targetCandy)); 
				targetList.addAll(CandyUtils.rowRemove(candys, tmSignYIndex-1));
			} break;
			case 2: if (tmSignXIndex==0) {
				targetList.addAll(CandyUtils.verticalRemove(candys, targetCandy));
				targetList.addAll(CandyUtils.verticalRemove(candys, tmSignXIndex+1));
			}else {	
				targetList.addAll(CandyUtils.verticalRemove(candys, targetCandy));
				targetList.addAll(CandyUtils.verticalRemove(candys, tmSignXIndex-1));
			} 
			break;
			case 3:targetList.addAll(CandyUtils.bombRemove(candys, targetCandy)); break;
			}
			
			result.put(baseCandy, baseList);
			result.put(targetCandy, targetList);
			
		}else if (baseCandy.getEff() == 3&&targetCandy.getEff() == 4
					|| baseCandy.getEff() == 4
							&& targetCandy.getEff() == 3) { // 炸弹和行列特效组合
			// With eff 3 and eff 4 together, the eff 3 candy clears three rows and three columns
			// centred on it, and the eff 4 candy clears its 3x3 block. The 0 and 6 tests keep the
			// extra lines inside indices 0 to 6.
			if (baseCandy.getEff() == 3) {//
						baseList.addAll(CandyUtils.rowRemove(candys, baseCandy));	
						//判断X和Y，防止越界
						if (mSignYIndex!=6) {
							baseList.addAll(CandyUtils.rowRemove(candys, mSignYIndex+1));
						}
						if (mSignYIndex!=0) {
							baseList.addAll(CandyUtils.rowRemove(candys, mSignYIndex-1));
						}
						baseList.addAll(CandyUtils.verticalRemove(candys, baseCandy));
						if (mSignXIndex!=6) {
							baseList.addAll(CandyUtils.verticalRemove(candys, mSignXIndex+1));
						}
						if (mSignXIndex!=0) {
							baseList.addAll(CandyUtils.verticalRemove(candys, mSignXIndex-1));
						}
				targetList.addAll(CandyUtils.bombRemove(candys, targetCandy));
			} else if (targetCandy.getEff() == 3) {
				targetList.addAll(CandyUtils.rowRemove(candys, targetCandy));	
						//判断X和Y，防止越界
						if (tmSignYIndex!=6) {
							targetList.addAll(CandyUtils.rowRemove(candys, tmSignYIndex+1));
						}
						if (tmSignYIndex!=0) {
							targetList.addAll(CandyUtils.rowRemove(candys, tmSignYIndex-1));
						}
						targetList.addAll(CandyUtils.verticalRemove(candys, targetCandy));
						if (tmSignXIndex!=6) {
							targetList.addAll(CandyUtils.verticalRemove(candys, tmSignXIndex+1));
						}
						if (tmSignXIndex!=0) {
							targetList.addAll(CandyUtils.verticalRemove(candys, tmSignXIndex-1));
						}
				baseList.addAll(CandyUtils.bombRemove(candys, baseCandy));	
			}
			result.put(baseCandy, baseList);
			result.put(targetCandy, targetList);
		} else if (baseCandy.getEff() == 3
				&& targetCandy.getEff() == 3) { // 两个炸弹
			// Two eff 3 candies each clear their 3x3 block. A shared column adds three columns to
			// the base list, and a shared row adds three rows to the target list.
			baseList.addAll(CandyUtils.bombRemove(candys, baseCandy));
			targetList.addAll(CandyUtils.bombRemove(candys, targetCandy));
			// Adjacent swaps share exactly one of x or y, so only one of these two blocks adds
			// cells.
			if (mSignXIndex == tmSignXIndex) {
				baseList.addAll(CandyUtils.verticalRemove(candys, baseCandy));
				if (mSignXIndex!=0) {
					baseList.addAll(CandyUtils.verticalRemove(candys, mSignXIndex-1));
				}	
				if (mSignXIndex!=6) {
					baseList.addAll(CandyUtils.verticalRemove(candys, mSignXIndex+1));
				}
				
			}

			if (mSignYIndex==tmSignYIndex) {
				targetList.addAll(CandyUtils.rowRemove(candys, targetCandy));
				if (mSignYIndex!=0) {
					targetList.addAll(CandyUtils.rowRemove(candys, mSignYIndex-1));
				}	
				if (mSignYIndex!=6) {
					targetList.addAll(CandyUtils.rowRemove(candys, mSignYIndex+1));
				}
			}

			result.put(baseCandy, baseList);
			result.put(targetCandy, targetList);

		} else if ((baseCandy.getEff() == 4&&targetCandy.getEff() < 3)
					|| baseCandy.getEff() < 3
							&& targetCandy.getEff() == 4) { // 横竖 与行列特效组合
			// With eff 4 and eff 0 to 2, sharing a column: base clears its row and column, target
			// its row plus the column to the left (or x+1 at x=0).
			if (mSignXIndex == tmSignXIndex) {
				baseList.addAll(CandyUtils.rowRemove(candys, baseCandy));
				baseList.addAll(CandyUtils.verticalRemove(candys, baseCandy));
				targetList.addAll(CandyUtils.rowRemove(candys, targetCandy));
				if (mSignXIndex == 0) {
					targetList.addAll(CandyUtils.verticalRemove(candys,	mSignXIndex + 1));
				} else {
					targetList.addAll(CandyUtils.verticalRemove(candys,	mSignXIndex - 1));
				}
			}

			// Sharing a row: base clears its column and row, target its column plus the row below
			// it (or y+1 at y=0).
			if (mSignYIndex == tmSignYIndex) {
				baseList.addAll(CandyUtils.verticalRemove(candys, baseCandy));
				baseList.addAll(CandyUtils.rowRemove(candys, baseCandy));
				targetList.addAll(CandyUtils.verticalRemove(candys, targetCandy));
				if (mSignYIndex== 0) {
					targetList.addAll(CandyUtils.rowRemove(candys, mSignYIndex + 1));
				} else {
					targetList.addAll(CandyUtils.rowRemove(candys, mSignYIndex - 1));
				}
			}
			result.put(baseCandy, baseList);
			result.put(targetCandy, targetList);

	} else if (baseCandy.getEff() == 4&&targetCandy.getEff() == 4) { // 两个都是行列特效
				// Two eff 4 candies clear four rows (y-2 to y+1) and four columns (x-2 to x+1)
				// around the base, keeping only indices 0 to 6. The target gets no entry.
				baseList.addAll(CandyUtils.rowRemove(candys, baseCandy));
				if (mSignYIndex-2>=0&&mSignYIndex-2<=6) {
					baseList.addAll(CandyUtils.rowRemove(candys, mSignYIndex-2));
				}
				if (mSignYIndex-1>=0&&mSignYIndex-1<=6) {
					baseList.addAll(CandyUtils.rowRemove(candys, mSignYIndex-1));
				}
				
				if (mSignYIndex+1>=0&&mSignYIndex+1<=6) {
					baseList.addAll(CandyUtils.rowRemove(candys, mSignYIndex+1));
				}
				baseList.addAll(CandyUtils.verticalRemove(candys, baseCandy));
				
				if (mSignXIndex-2>=0&&mSignXIndex-2<=6) {
					baseList.addAll(CandyUtils.verticalRemove(candys, mSignXIndex-2));
				}
				if (mSignXIndex-1>=0&&mSignXIndex-1<=6) {
					baseList.addAll(CandyUtils.verticalRemove(candys, mSignXIndex-1));
				}
				if (mSignXIndex+1>=0&&mSignXIndex+1<=6) {
					baseList.addAll(CandyUtils.verticalRemove(candys, mSignXIndex+1));
				}
				result.put(baseCandy, baseList);
			
		}
		else if (baseCandy.getEff()==5&&targetCandy.getEff() == 5) {
				// Two eff 5 candies clear every normal candy on the board, keyed to base only.
				result.put(baseCandy, CandyUtils.clearAllCandys(candys)); // 两个同色特效，清除全部普通糖果
		}else if (baseCandy.getEff()==5||targetCandy.getEff()==5) {
			// One eff 5 candy clears all candies of the other's type; those candies then take the
			// other candy's effect and are marked destroyed through changeToSameEff.
			if (baseCandy.getEff()==5) {
				baseList.addAll(CandyUtils.sameRemove(candys, targetCandy,baseCandy,false));
				// changeToSameEff runs after the list is built, so the new effects change flags
				// only, not this list.
				changeToSameEff(candys,targetCandy);
				result.put(baseCandy, baseList);
			}else if (targetCandy.getEff()==5) {
						targetList.addAll(CandyUtils.sameRemove(candys, baseCandy,targetCandy,false));
						changeToSameEff(candys,baseCandy);
						result.put(targetCandy, targetList);
					}
				}
			}
			return result;	
	}

	public static PlayScreen getmPlayScreen() {
		return mPlayScreen;
	}

	public static void setmPlayScreen(PlayScreen mPlayScreen) {
		CandyUtils.mPlayScreen = mPlayScreen;
	}
	/**
	 * 处理Candy元素排序，相邻的x列交替按y升序和降序排列
	 * 
	 * @param contentsList
	 * @return
	 */
	public static String sortList(List<Candy> contentsList) {
		// Writes every removed cell as "x-y;", grouped by column, with y ascending in the first
		// column, descending in the next and so on, in HashMap iteration order. Example: {2=[3,1],
		// 4=[0,5]} gives "2-1;2-3;4-5;4-0;", keeping the trailing ';'.
		boolean sort =true;
		Map<Integer, List<Integer>> dataMap = getFallCandy(contentsList);
		String result = "";
		for (Map.Entry<Integer, List<Integer>> tempEntry : dataMap.entrySet()) {
			List<Integer> ylist = tempEntry.getValue();
			Collections.sort(ylist);
			// The direction flag flips after each column, so adjacent columns in iteration order
			// alternate.
			if (sort) {
			for (int i=0;i<ylist.size();i++) {
			result += tempEntry.getKey() ;
			result += "-" + (ylist.get(i))+ ";";
			}
			sort = false;
			}else {
				for (int i=ylist.size()-1;i>=0;i--) {
				result += tempEntry.getKey() ;
				result += "-" + (ylist.get(i))+ ";";
				}
			sort = true;	
			}
		}
		return result;
	
	}
	
	/**
	 * Flags every non-null candy whose eff is above 0 as double-effect; nothing here clears the
	 * flag.
	 */
	public static void setDoubleEff(Candy[][] candys) {
		for (Candy[] candys1 : candys) {
			for (Candy candy : candys1) {
				if (candy!=null&&candy.getEff()>0) {
					candy.setIsdoubleeff(true);
				}
			}
		}
		
	}

		
}
