/*
 * Checks parsing of the extracted effect resource package. ResourceTestCase unpacks the asset zip
 * in setUp, then this class reads index.json through EffectIndexUtils and checks both the category
 * and the first parsed package.
 */
package unnamed;

import java.util.List;

import us.renbenix.edit.sdk.core.model.PGEftPkgDispInfo;

public class ResourceIndexTest extends ResourceTestCase {
	
	private String indexPath = "";
	
	private void loadIndexPath() {
		//获取索引文件路径
		String index = getIndexPath();
		// Stores whatever readIndex returns for the index file; both tests take this value as
		// their input.
		indexPath = EffectIndexUtils.readIndex(index);
	}
	
	public void testCategoryAll() {
		CategoryType type = EffectIndexUtils.getCategoryType(indexPath);
		assertNotNull(type);
		assertEquals(type, CategoryType.All);
	}
	
	public void testPkgParsing() {
		PkgParser parser = new PkgParser();
		List<EffectPackage> list = parser.parse(indexPath);
		assertNotNull(list);
		assertTrue(list.size()>0);
		EffectPackage pkg = list.get(0);
		assertNotNull(pkg.eftPkgKey);
		assertNotNull(pkg.guid);
		assertNotNull(pkg.type);
		assertNotNull(pkg.pkgGroupKey);
		assertNotNull(pkg.dispInfo);
		assertNotNull(pkg.effects);
		//验证第一个情况
		PGEftPkgDispInfo dispInfo = pkg.dispInfo;
		assertNotNull(dispInfo.eft_pkg_key);
		// The display info and the first effect must carry the same package key as the package
		// that contains them.
		assertEquals(dispInfo.eft_pkg_key, pkg.eftPkgKey);
		assertNotNull(dispInfo.language);
		EffectCommand eftCmd = pkg.effects.get(0);
		assertNotNull(eftCmd.eftKey);
		assertNotNull(eftCmd.eftPkgKey);
		assertEquals(eftCmd.eftPkgKey, pkg.eftPkgKey);
		assertNotNull(eftCmd.gpuCmd);
	}
	
	@Override
	protected void setUp() {
		// The parent setUp must run first, because loadIndexPath reads the index.json that it
		// extracts.
		super.setUp();
		//加载子文件路径
		loadIndexPath();
	}

	@Override
	protected void tearDown() throws Exception {
		indexPath = null;
		// The parent tearDown deletes the extracted directory.
		super.tearDown();
	}

}
