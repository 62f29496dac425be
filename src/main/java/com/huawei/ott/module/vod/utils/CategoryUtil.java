/*
 * Returns a new ArrayList holding every category of the given list in the same order, so callers
 * can resize it without changing the input.
 */
package com.huawei.ott.module.vod.utils;

import com.huawei.ott.vpe.vpenode.Category;

import java.util.ArrayList;
import java.util.List;

public final class CategoryUtil
{
	public static List<Category> filterUsefulCategory(
			List<Category> categoryList)
	{
		List<Category> usefulCategoryList = new ArrayList<Category>();
		for (int i = 0; i < categoryList.size(); i++)
		{
			usefulCategoryList.add(categoryList.get(i));
		}

		return usefulCategoryList;

	}
}
